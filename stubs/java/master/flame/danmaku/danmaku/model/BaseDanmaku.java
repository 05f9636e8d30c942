// Stand-in for DanmakuFlameMaster (master.flame.danmaku): one danmaku (scrolling comment); the project only names the type.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
}
