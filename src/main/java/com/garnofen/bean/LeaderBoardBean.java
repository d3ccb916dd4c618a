package com.garnofen.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One leaderboard row. The server's top_10 and user_rank arrays hold objects with the keys
 * "rank", "name", "score" and "time".
 */
public class LeaderBoardBean {

    private String rank;
    private String name;
    private String score;
    private String time;

    /** A null array (a missing key) gives an empty list. */
    public ArrayList<LeaderBoardBean> parseLeaderBoardData(JSONArray array) {
        ArrayList<LeaderBoardBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // An entry that is not an object gives null and is skipped rather than added as an
            // empty row.
            JSONObject json = array.optJSONObject(i);
            if (json == null) continue;
            LeaderBoardBean bean = new LeaderBoardBean();
            // optString turns a missing key into an empty string, so no field is null after
            // parsing.
            bean.rank = json.optString("rank");
            bean.name = json.optString("name");
            bean.score = json.optString("score");
            bean.time = json.optString("time");
            list.add(bean);
        }
        return list;
    }

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }
}
