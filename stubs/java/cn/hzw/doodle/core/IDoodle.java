// Stand-in for Doodle (cn.hzw.doodle): the drawing board's settings, as its listener sees them.
package cn.hzw.doodle.core;

public interface IDoodle {
    void setSize(float size);

    void setPen(IDoodlePen pen);

    void setShape(IDoodleShape shape);

    void setColor(IDoodleColor color);
}
