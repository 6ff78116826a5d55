/*
 * Writes and reads push-message records in the pushInfo table, turning each row into a
 * PushInfoBean. insert, update and the single-row, list and count queries each open a database
 * from the shared helper, run one statement and close it before returning. queryPage builds a page
 * by calling queryId once per row, stepping _id values down from the given count, so it expects
 * ids to run from 1 to count.
 */
package com.taltario.hebeigaosu.util.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltario.hebeigaosu.bean.PushInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 与pushInfo表打交道的CRUD
 */
public class PushInfoDao {
    /**
     * Created once per DAO; databases are opened from it per call rather than kept open.
     */
    private MySqlHelper mySqlHelper;

    //创建一个构造方法

    public PushInfoDao(Context context) {
        // Points the helper at datang.db with schema version 1.
        mySqlHelper = new MySqlHelper(context, "datang.db", null, 1);
    }

    /**
     * 插入一条新的关于推送信息页面的数据
     *
     * @param pushInfoBean 推送信息
     */
    public void insert(PushInfoBean pushInfoBean) {
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getWritableDatabase();
        // New rows start with is_read 0; update later sets it to 1.
        Object[] obj = new Object[]{pushInfoBean.getContent(), pushInfoBean.getTime(), pushInfoBean.getMsgId(), 0};
        sqLiteDatabase.execSQL("INSERT INTO pushInfo(content, time,msgId,is_read) VALUES(?,?,?,?)", obj);
        sqLiteDatabase.close();
    }

    /**
     * msgId用作查询的条件，然后返回是一条记录
     */
    public PushInfoBean query(String msgId) {
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getReadableDatabase();
        // Only the first matching row is read, so any further rows with the same msgId are
        // ignored.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT content, time,is_read FROM pushInfo WHERE msgId=?", new String[]{msgId});
        PushInfoBean pushInfoBean = null;
        // With no match the method returns null.
        if (cursor.moveToNext()) {
            pushInfoBean = new PushInfoBean();
            pushInfoBean.setMsgId(msgId);
            pushInfoBean.setContent(cursor.getString(0));
            // Looking the column up by name gives index 1, the same as positional access would.
            pushInfoBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            pushInfoBean.setIs_read(cursor.getInt(2));
        }
        cursor.close();
        sqLiteDatabase.close();
        return pushInfoBean;
    }

    /**
     * 查询所有的信息推送列表
     */
    public List<PushInfoBean> queryAll() {
        List<PushInfoBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getWritableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT _id, content, time,msgId,is_read FROM pushInfo", null);
        while (cursor.moveToNext()) {
            PushInfoBean pushInfoBean = new PushInfoBean();
            pushInfoBean.setId(cursor.getInt(0));
            pushInfoBean.setContent(cursor.getString(1));
            pushInfoBean.setTime(cursor.getString(2));
            pushInfoBean.setMsgId(cursor.getString(3));
            pushInfoBean.setIs_read(cursor.getInt(4));
            list.add(pushInfoBean);
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * 统计消息的推送的个数
     *
     * @return 推送信息的条数
     */
    public int queryCount() {
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(
                "pushInfo", new String[]{"COUNT(*)"},
                null, null, null, null, null);
        // COUNT(*) always yields exactly one row, so moveToNext needs no check; an empty table
        // gives 0.
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        sqLiteDatabase.close();
        return count;
    }

    /**
     * id用作查询的条件，然后返回是一条记录
     */
    public PushInfoBean queryId(String id) {
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT content, time,is_read ,msgId FROM pushInfo WHERE _id=?", new String[]{id});
        PushInfoBean pushInfoBean = null;
        if (cursor.moveToNext()) {
            pushInfoBean = new PushInfoBean();
            pushInfoBean.setContent(cursor.getString(0));
            pushInfoBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            pushInfoBean.setIs_read(cursor.getInt(2));
            pushInfoBean.setMsgId(cursor.getString(3));
            // id is parsed only after a row matched.
            pushInfoBean.setId(Integer.valueOf(id));
        }
        cursor.close();
        sqLiteDatabase.close();
        return pushInfoBean;
    }

    /**
     * 按_id从大到小分页查询
     *
     * @param page     请求的页面
     * @param pageSize 每页所加载的数据页
     * @param count    记录总数
     * @return 当前页的数据
     */
    public List<PushInfoBean> queryPage(int page, int pageSize, int count) {
        List<PushInfoBean> list = new ArrayList<>();
        mySqlHelper.getReadableDatabase();
        for (int i = 0; i < pageSize; i++) {
            // With count 23 and pageSize 10, page 1 asks for ids 23 down to 14, while page 3 asks
            // for 3, 2 and 1 and stops before the id reaches 0.
            if (count - i - (page - 1) * pageSize > 0) {
                // Each id costs its own open, query and close inside queryId; an id with no row
                // adds null to the list.
                list.add(queryId(String.valueOf(count - i - (page - 1) * pageSize)));
            }
        }

        return list;
    }

    public void update(PushInfoBean pushInfoBean, int id) {
        SQLiteDatabase sqLiteDatabase = mySqlHelper.getWritableDatabase();
        // Binds 1 for is_read and id for _id, marking that single row as read.
        Object[] obj = new Object[]{1
                ,
                id};
        sqLiteDatabase.execSQL("UPDATE pushInfo SET is_read=?" + "WHERE _id=?", obj);
        sqLiteDatabase.close();
    }
}
