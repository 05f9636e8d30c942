package com.zalsaro.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in server routes of the English words. Tables: "word_repo" (word books: uid, name,
 * summary, cover, is_book, status, edit_time, repo_name), "word" (the seed words as the app's
 * word files hold them: the book's repo_id, the chapter's section_num and section_name, the word
 * fields), "word_option" (card sections: top rows have an empty pid, their sections name it as
 * pid and have the word field they show as option_key) and "word_mark" (marked words per user:
 * user_id, word; search answers them as "marked").
 * A book's file ("dict/book", the address each book carries as url) and the dictionary file
 * ("dict/dict.hs") are made on request from the seed words, as {list: [words]}; a book with no
 * seed words has no file.
 */
public class WordRoutes implements Routes {
    @Override
    public void register(Server server) {
        server.route("dict/repos", this::repos);
        server.route("dict/book", this::book);
        server.route("dict/dict.hs", req -> wordFile(req.store().table("word")));
        server.route("dict/wordList", this::wordList);
        server.route("dict/options", this::options);
        server.route("dict/wordDetail", this::wordDetail);
        server.route("dict/wordOption", this::wordOption);
        server.route("dict/searchWord", this::searchWord);
    }

    private JsonObject repos(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject repo : req.store().table("word_repo")) {
            JsonObject item = repo.deepCopy();
            item.addProperty("url", "dict/book?uid=" + Store.str(repo, "uid"));
            list.add(item);
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("title", "扩展项设置");
        guide.addProperty("action", "word_option");
        guide.addProperty("action_url", "dict/options");
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        answer.add("guide", guide);
        return answer;
    }

    private JsonObject book(Request req) {
        String uid = req.require("uid");
        if (req.store().find("word_repo", "uid", uid) == null) {
            throw Reply.error("没有这个词库: " + uid);
        }
        List<JsonObject> words = req.store().where("word", "repo_id", uid);
        if (words.isEmpty()) {
            throw new ApiError(404, "词库文件不存在: " + uid);
        }
        return wordFile(words);
    }

    private static JsonObject wordFile(List<JsonObject> words) {
        JsonObject file = new JsonObject();
        file.add("list", Reply.array(words));
        return file;
    }

    private JsonObject wordList(Request req) {
        String uid = req.require("uid");
        JsonObject repo = req.store().find("word_repo", "uid", uid);
        if (repo == null) {
            throw Reply.error("没有这个词库: " + uid);
        }
        List<JsonObject> words = req.store().where("word", "repo_id", uid);
        Map<Integer, JsonObject> chapters = new TreeMap<>();
        for (JsonObject word : words) {
            int num = word.get("section_num").getAsInt();
            JsonObject chapter = chapters.get(num);
            if (chapter == null) {
                chapter = new JsonObject();
                chapter.addProperty("section_num", String.valueOf(num));
                chapter.addProperty("section_name", Store.str(word, "section_name"));
                chapter.addProperty("word_count", 0);
                chapters.put(num, chapter);
            }
            chapter.addProperty("word_count", chapter.get("word_count").getAsInt() + 1);
        }
        JsonObject info = new JsonObject();
        info.add("name", repo.get("name"));
        info.add("summary", repo.get("summary"));
        info.addProperty("word_count", String.valueOf(words.size()));
        info.add("cover", repo.get("cover"));
        JsonObject answer = Reply.ok();
        answer.add("info", info);
        answer.add("list", Reply.array(new ArrayList<>(chapters.values())));
        answer.addProperty("last_data", true);
        return answer;
    }

    private JsonObject options(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject top : req.store().where("word_option", "pid", "")) {
            JsonObject item = top.deepCopy();
            item.add("list", Reply.array(req.store().where("word_option", "pid", Store.str(top, "option_key"))));
            list.add(item);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        return answer;
    }

    private static JsonObject findWord(Request req) {
        String text = req.require("word");
        JsonObject word = req.store().find("word", "word", text);
        if (word == null) {
            throw Reply.error("没有这个单词: " + text);
        }
        return word;
    }

    private JsonObject wordDetail(Request req) {
        JsonObject word = findWord(req);
        String text = Store.str(word, "word");
        JsonArray options = new JsonArray();
        for (JsonObject top : req.store().where("word_option", "pid", "")) {
            JsonObject option = new JsonObject();
            option.add("name", top.get("name"));
            option.addProperty("url", "dict/wordOption?word=" + text + "&pid=" + Store.str(top, "option_key"));
            options.add(option);
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("word", text);
        answer.add("symbol", word.get("symbol"));
        answer.add("mean", word.get("mean"));
        answer.addProperty("audio", req.server().fileUrl("word.wav"));
        answer.addProperty("image", "");
        answer.addProperty("reply_count", "0");
        answer.add("list", options);
        return answer;
    }

    /** The card sections of one tab of a word, but those whose option_key is in "except". */
    private JsonObject wordOption(Request req) {
        JsonObject word = findWord(req);
        List<String> except = Arrays.asList(req.param("except", "").split(","));
        JsonArray list = new JsonArray();
        for (JsonObject option : req.store().where("word_option", "pid", req.require("pid"))) {
            String key = Store.str(option, "option_key");
            String content = Store.str(word, key);
            if (except.contains(key) || content == null || content.isEmpty()) {
                continue;
            }
            JsonObject section = new JsonObject();
            section.addProperty("show_type", "text");
            section.add("header", option.get("name"));
            section.addProperty("content", content);
            list.add(section);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        answer.addProperty("max_line", 5);
        return answer;
    }

    /** Words starting with the keyword, each once; "marked" tells whether the user marked it. */
    private JsonObject searchWord(Request req) {
        String keyword = req.require("keyword").toLowerCase(Locale.ROOT);
        JsonObject user = req.user();
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject word : req.store().table("word")) {
            String text = Store.str(word, "word");
            if (text == null || !text.toLowerCase(Locale.ROOT).startsWith(keyword) || found.containsKey(text)) {
                continue;
            }
            boolean marked = false;
            if (user != null) {
                for (JsonObject mark : req.store().where("word_mark", "word", text)) {
                    marked |= Store.str(user, "user_id").equals(Store.str(mark, "user_id"));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", text);
            item.add("content", word.get("mean"));
            item.addProperty("marked", marked ? 1 : 0);
            item.addProperty("show_type", "dict_word");
            item.addProperty("action", "remember_word");
            item.addProperty("action_url", "dict/wordDetail?word=" + text);
            found.put(text, item);
        }
        return Reply.list(Reply.array(new ArrayList<>(found.values())));
    }
}
