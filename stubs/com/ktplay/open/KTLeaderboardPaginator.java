// Stand-in for KTPlay's page of a leaderboard.
package com.ktplay.open;

import java.util.ArrayList;

public class KTLeaderboardPaginator {

    private final ArrayList<KTUser> users;
    private final long myRank;
    private final long myScore;

    KTLeaderboardPaginator(ArrayList<KTUser> users, long myRank, long myScore) {
        this.users = users;
        this.myRank = myRank;
        this.myScore = myScore;
    }

    public ArrayList<KTUser> getUsers() {
        return users;
    }

    public long getMyRank() {
        return myRank;
    }

    public long getMyScore() {
        return myScore;
    }
}
