/*
 * Immutable holder of a name, an arbitrary value, an int id array and an optional extra string,
 * built only through of (extra null) or ofExtra (extra set to the code).
 */
package com.ak.torch.datacenter.tag;

public final class ObjectTag {

    private final String name;
    private final Object value;
    private final int[] ids;
    private final String extra;

    private ObjectTag(String name, Object value, int[] ids, String extra) {
        this.name = name;
        this.value = value;
        this.ids = ids;
        this.extra = extra;
    }

    public static ObjectTag of(String name, Object value, int[] ids) {
        return new ObjectTag(name, value, ids, null);
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Hands back the same array the tag was built with, not a copy, so a caller's writes to it
     * change what the tag reports.
     */
    public final int[] getIds() {
        return ids;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getName() {
        return name;
    }

    public static ObjectTag ofExtra(String name, Object value, int[] ids, String code) {
        return new ObjectTag(name, value, ids, code);
    }

}
