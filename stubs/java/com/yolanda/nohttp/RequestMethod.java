// Stand-in for NoHttp's RequestMethod: the HTTP verb of a request.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
