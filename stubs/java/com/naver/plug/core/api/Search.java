package com.naver.plug.core.api;

import android.os.Handler;
import android.os.Looper;

import com.naver.plug.cafe.model.Menu;
import com.naver.plug.moot.model.lounge.Board;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;

/**
 * Stand-in of the Naver Cafe SDK's servers: the cafe's and the lounge's posts that it holds itself,
 * searched by a word and ordered by date or by how often the word occurs.
 */
public final class Search {

    /** A cafe article or a lounge post; place is the id of its menu or board. */
    public static final class Post {

        public final int place;
        public final String date;
        public final String title;
        public final String body;

        Post(int place, String date, String title, String body) {
            this.place = place;
            this.date = date;
            this.title = title;
            this.body = body;
        }

        int hits(String word) {
            String text = (title + " " + body).toLowerCase(Locale.ROOT);
            int hits = 0;
            for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + word.length())) {
                hits++;
            }
            return hits;
        }

        @Override
        public String toString() {
            return title + "\n" + date;
        }
    }

    public static final List<Menu> MENUS = List.of(new Menu(1, "Notices"), new Menu(2, "Free talk"),
            new Menu(3, "Guides"));

    public static final List<Post> CAFE = List.of(
            new Post(1, "2024-03-01", "Update notes 1.5.8", "A new guild raid and event rewards."),
            new Post(1, "2024-02-10", "Server maintenance", "All servers stop for two hours."),
            new Post(2, "2024-03-05", "Looking for a guild", "Active guild wanted, we raid every day."),
            new Post(2, "2024-01-20", "Hello everyone", "Just started playing, any tips?"),
            new Post(3, "2024-02-25", "Guild raid guide", "How to clear the guild raid: guild buffs, guild shop."),
            new Post(3, "2024-01-05", "Beginner tips", "Finish the daily quests first."));

    public static final List<Board> BOARDS = List.of(new Board(1, "Announcements"), new Board(2, "Tips"),
            new Board(3, "Screenshots"));

    public static final List<Post> LOUNGE = List.of(
            new Post(1, "2024-03-02", "Spring event", "The spring event starts, log in daily for rewards."),
            new Post(2, "2024-02-28", "Event shop picks", "Spend event coins on the event pets first."),
            new Post(2, "2024-03-04", "Daily route", "Quests, then the arena."),
            new Post(3, "2024-03-06", "My castle at night", "Taken during the event."),
            new Post(3, "2024-01-30", "First boss down", "Finally."));

    private Search() {
    }

    /** The posts of the place (0: every place) that hold the word, newest first or most hits first. */
    public static List<Post> find(List<Post> posts, int place, String query, boolean accurate) {
        String word = query.trim().toLowerCase(Locale.ROOT);
        List<Post> found = new ArrayList<>();
        for (Post post : posts) {
            if ((place == 0 || post.place == place) && post.hits(word) > 0) {
                found.add(post);
            }
        }
        Comparator<Post> newest = Comparator.comparing((Post post) -> post.date).reversed();
        found.sort(accurate ? Comparator.comparingInt((Post post) -> -post.hits(word)).thenComparing(newest) : newest);
        return found;
    }

    /** Answers a search later on the main thread, as a server's answer arrives; a blank word is refused. */
    public static void answer(List<Post> posts, int place, String query, boolean accurate,
                              BiConsumer<List<Post>, PlugError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (query.trim().isEmpty()) {
                callback.accept(null, new PlugError("Enter a word to search."));
            } else {
                callback.accept(find(posts, place, query, accurate), null);
            }
        });
    }
}
