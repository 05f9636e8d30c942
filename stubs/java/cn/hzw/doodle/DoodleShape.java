// Stand-in for Doodle (cn.hzw.doodle): stroke shapes.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE
}
