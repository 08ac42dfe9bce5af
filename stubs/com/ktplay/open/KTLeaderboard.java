// Stand-in for KTPlay's leaderboards: each board keeps every account's best score in memory.
package com.ktplay.open;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class KTLeaderboard {

    public interface OnReportScoreListener {
        void onReportScoreResult(boolean isSuccess, String leaderboardId, long scoreValue, KTError error);
    }

    public interface OnGetLeaderboardListener {
        void onGetLeaderboardResult(boolean isSuccess, String leaderboardKey, KTLeaderboardPaginator leaderboard, KTError error);
    }

    private static final HashMap<String, HashMap<KTUser, Long>> boards = new HashMap<String, HashMap<KTUser, Long>>();

    private static HashMap<KTUser, Long> board(String leaderboardId) {
        if (!boards.containsKey(leaderboardId)) {
            boards.put(leaderboardId, new HashMap<KTUser, Long>());
        }
        return boards.get(leaderboardId);
    }

    public static void reportScore(long score, String leaderboardId, OnReportScoreListener listener) {
        KTUser user = KTAccountManager.currentAccount();
        if (user == null) {
            listener.onReportScoreResult(false, leaderboardId, score, KTAccountManager.NOT_LOGGED_IN);
            return;
        }
        HashMap<KTUser, Long> board = board(leaderboardId);
        Long best = board.get(user);
        if (best == null || score > best) {
            board.put(user, score);
        }
        listener.onReportScoreResult(true, leaderboardId, score, null);
    }

    public static void globalLeaderboard(String leaderboardId, int startIndex, int count, OnGetLeaderboardListener listener) {
        KTUser me = KTAccountManager.currentAccount();
        if (me == null) {
            listener.onGetLeaderboardResult(false, leaderboardId, null, KTAccountManager.NOT_LOGGED_IN);
            return;
        }
        ArrayList<Map.Entry<KTUser, Long>> entries = new ArrayList<Map.Entry<KTUser, Long>>(board(leaderboardId).entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<KTUser, Long>>() {
            @Override
            public int compare(Map.Entry<KTUser, Long> a, Map.Entry<KTUser, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        ArrayList<KTUser> users = new ArrayList<KTUser>();
        long myRank = 0;
        long myScore = 0;
        for (int i = 0; i < entries.size(); i++) {
            KTUser user = entries.get(i).getKey();
            long score = entries.get(i).getValue();
            if (user == me) {
                myRank = i + 1;
                myScore = score;
            }
            if (i >= startIndex && users.size() < count) {
                users.add(new KTUser(user.userId, user.nickname, score));
            }
        }
        listener.onGetLeaderboardResult(true, leaderboardId, new KTLeaderboardPaginator(users, myRank, myScore), null);
    }
}
