// Stand-in for Doodle (cn.hzw.doodle): a stroke shape.
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
