/*
 * Byte sizes of a Java float and a Java short.
 */
package com.privolix.ram_4d;

public class Constants {
    public static final int BYTES_PER_FLOAT = 4;
    public static final int BYTES_PER_SHORT = 2;
}
