package com.basic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the byte helpers the app calls.
 */
public class G {
    /** The serialized bytes of a Serializable SDK struct, as FunSupport's requests take them. */
    public static byte[] ObjToBytes(Object obj) {
        if (!(obj instanceof Serializable)) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }

    /** The text of a zero-terminated UTF-8 buffer; null for no buffer. */
    public static String ToString(byte[] data) {
        if (data == null) {
            return null;
        }
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end, StandardCharsets.UTF_8);
    }
}
