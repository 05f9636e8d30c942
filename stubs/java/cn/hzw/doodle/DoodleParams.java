// Stand-in for Doodle (cn.hzw.doodle): settings for a doodle screen: image path (a), save path (b) and a flag (c).
package cn.hzw.doodle;

public class DoodleParams {
    public String a;
    public String b;
    public boolean c;
}
