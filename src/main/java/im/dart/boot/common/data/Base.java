/*
 * Gives data classes a JSON toString through one shared Jackson mapper, falling back to the Object
 * form if serialization throws.
 */
package im.dart.boot.common.data;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

public class Base implements Serializable {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (Exception e) {
            return super.toString();
        }
    }
}
