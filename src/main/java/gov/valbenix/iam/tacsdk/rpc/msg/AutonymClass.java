/*
 * Maps the server's autonym level text to a class with a display label, and orders the classes by
 * declaration.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

/**
 * 实名等级，按 level 升序。
 */
public enum AutonymClass {
    CLASS_1("1", "未实名"),
    CLASS_2("2", "基础"),
    CLASS_3("3", "初级"),
    CLASS_4("4", "中级"),
    CLASS_5("5", "高级");

    private final String level;
    private final String label;

    AutonymClass(String level, String label) {
        this.level = level;
        this.label = label;
    }

    public String getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    /**
     * An unknown or null level gives the lowest class.
     */
    public static AutonymClass fromLevel(String level) {
        // Compares exact text: "4" gives CLASS_4 and "9" gives CLASS_1. Null never matches,
        // because equals is called on the constant's own level.
        for (AutonymClass c : values()) {
            if (c.level.equals(level)) {
                return c;
            }
        }
        return CLASS_1;
    }

    /**
     * Compares declaration order, so CLASS_2.lt(CLASS_4) is true, and reordering the constants
     * changes every comparison.
     */
    public boolean lt(AutonymClass other) {
        return ordinal() < other.ordinal();
    }
}
