// Stand-in for Doodle (cn.hzw.doodle): the board's touch handler.
package cn.hzw.doodle.core;

public interface IDoodleTouchDetector {
}
