// Stand-in for Doodle (cn.hzw.doodle): pens.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH
}
