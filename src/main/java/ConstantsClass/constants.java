/*
 * Holds one shared static int, movepos, set to 50, and nothing else.
 */
package ConstantsClass;

public class constants
{
    public static int movepos = 50;

}
