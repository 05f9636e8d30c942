// Stand-in for NewbieGuide (com.app.hubert.guide): handle of one shown guide.
package com.app.hubert.guide.core;

public class Controller {
}
