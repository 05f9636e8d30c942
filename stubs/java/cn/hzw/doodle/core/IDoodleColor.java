// Stand-in for Doodle (cn.hzw.doodle): a pen colour.
package cn.hzw.doodle.core;

public interface IDoodleColor {
}
