/*
 * Defines a fixed String constant, the only non-int value here.
 */
package jce.mia.cnst;

public interface DCACHE_SKILL {
    public static final String value = "MIAOpDataSkill";
}
