// Stand-in for Doodle (cn.hzw.doodle): a pen.
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
