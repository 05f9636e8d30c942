package com.zalsaro.server;

import com.google.gson.JsonObject;

/** Stand-in server: answers one path (see Server). Throw ApiError (Reply.error) for an error answer. */
public interface Handler {
    JsonObject handle(Request req);
}
