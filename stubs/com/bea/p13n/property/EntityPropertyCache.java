// Stand-in for the personalization API's profile: property key to value, serializable for RMI.
package com.bea.p13n.property;

public class EntityPropertyCache extends java.util.HashMap<String, Object> {
}
