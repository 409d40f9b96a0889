/*
 * Immutable value holding a name, an int level, an int kind and an optional extra string. The
 * private constructor leaves the two factories as the only way to build one: of leaves extra null,
 * while ofExtra stores the given code as extra.
 */
package com.ak.torch.datacenter.tag;

public final class IntTag {

    private final String name;
    private final int level;
    private final int kind;
    private final String extra;

    private IntTag(String name, int level, int kind, String extra) {
        this.name = name;
        this.level = level;
        this.kind = kind;
        this.extra = extra;
    }

    public static IntTag of(String name, int level, int kind) {
        return new IntTag(name, level, kind, null);
    }

    public final int getLevel() {
        return level;
    }

    public final int getKind() {
        return kind;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getName() {
        return name;
    }

    public static IntTag ofExtra(String name, int level, int kind, String code) {
        return new IntTag(name, level, kind, code);
    }

}
