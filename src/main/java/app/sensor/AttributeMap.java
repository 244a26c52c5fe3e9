/*
 * Holds a mutable map from string keys to attribute values of any type.
 */
package app.sensor;

import java.util.HashMap;

public class AttributeMap {

    public HashMap<String, Object> attributes = new HashMap<String, Object>();
}
