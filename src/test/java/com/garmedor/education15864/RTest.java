/*
 * Reads every field of R's nested classes by reflection and checks each ID. Its top byte must be
 * 0x7f, no ID may occur twice, and all IDs in one nested class must share a type byte (bits 16 to
 * 23) that no other nested class uses.
 */
package com.garmedor.education15864;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class RTest {
    @Test
    public void idsLieInTheAppPackageWithOneTypeByteEachAndNoRepeats() throws Exception {
        Map<Integer, String> typeOfByte = new HashMap<>();
        Set<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                // Reads the field as a static int, so any other kind of field ends the test with
                // an exception.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                Assert.assertEquals(name, 0x7f, id >>> 24);
                Assert.assertTrue(name + " repeats an ID", seen.add(id));
                if (typeByte == null) {
                    // The first ID fixes the class's type byte; for example, 0x7f020001 gives
                    // 0x02.
                    typeByte = (id >> 16) & 0xff;
                    String other = typeOfByte.put(typeByte, type.getSimpleName());
                    Assert.assertNull(name + " shares its type byte with " + other, other);
                }
                Assert.assertEquals(name, (int) typeByte, (id >> 16) & 0xff);
            }
        }
        // A nested class with no fields never records a type byte, so this count check fails for
        // it.
        Assert.assertEquals(R.class.getDeclaredClasses().length, typeOfByte.size());
    }
}
