/*
 * Records which announcement each courier has read and delivers that fact to the server, retrying
 * until it goes through. A report is written to a local SQLite table, added to the in-memory list
 * loaded from that table at startup, then sent at once. A failed send schedules a main-thread
 * retry of every pending report, with a delay that grows on each failure and resets after any
 * success. The singleton's monitor guards the list and the delay, and a report is not sent while
 * the signed-in courier does not own it.
 */
package com.zenberel.delivery.model.announcements;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.announcements.local.Announcement;

import announcements.AnnouncementApi;
import announcements.AnnouncementIdRequest;
import io.reactivex.disposables.Disposable;
import logging.Logger;
import app.network.RetrofitApiProvider;
import app.core.AppSchedulers;

import java.util.ArrayList;
import java.util.List;

import ru.mibetec.base.model.network.ApiType;

public enum AnnouncementsManager {
    INSTANCE;

    /**
     * Retries are posted here, so the resend runnable runs on the main thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private final AnnouncementDatabase database;
    /**
     * Filled from the database at construction and only appended to afterwards; entries stay after
     * a successful send, and sendReport skips them because their disposable stays set.
     */
    private final List<PendingReport> reportedAnnouncements;
    private final Runnable resend = new Runnable() {
        @Override
        public void run() {
            // INSTANCE is this object, so this locks the same monitor as the synchronized methods.
            synchronized (INSTANCE) {
                for (PendingReport r: reportedAnnouncements) {
                    sendReport(r);
                }
            }
        }
    };

    /**
     * Extra delay in milliseconds on top of the base minute, shared by all reports, so one success
     * resets it for every report.
     */
    private long backoff;

    /**
     * Runs on first use of INSTANCE; reports saved by an earlier run get their first retry 60
     * seconds later, because backoff starts at 0.
     */
    AnnouncementsManager() {
        database = new AnnouncementDatabase(DApplication.getAppContext(), "announcements.db");
        reportedAnnouncements = database.getAnnouncements();

        scheduleResend();
    }

    private static class PendingReport {
        String userEmail;
        String announcementId;
        Disposable sendDisposable = null;

        PendingReport() {
        }

        PendingReport(CourierWrapper user, Announcement a) {
            // A courier signed in by phone alone has no email: its other login, the phone, stands in its place.
            String email = user.getModel().getEmail();
            userEmail = email != null ? email : user.getModel().getPhone();
            announcementId = Long.toString(a.getId());
        }
    }

    /**
     * The stored login is matched against both the email and the phone of the courier, since
     * either may have been stored; with nobody signed in, nothing matches.
     */
    private static boolean announcementBelongsToUser(PendingReport r, CourierWrapper currentUser) {
        if (currentUser == null) {
            return false;
        }

        return TextUtils.equals(currentUser.getModel().getEmail(), r.userEmail) ||
                TextUtils.equals(currentUser.getModel().getPhone(), r.userEmail);
    }

    public static AnnouncementsManager getInstance() {
        return INSTANCE;
    }

    /**
     * The retry is scheduled before backoff grows, so it uses the old value: the first failure
     * retries after 60 s, the second after 120 s, and so on up to 31 minutes once backoff caps at
     * 1,800,000.
     */
    private synchronized void onReportFailed(PendingReport r) {
        r.sendDisposable = null;
        scheduleResend();
        // Each failure adds a minute to the retry delay, up to 30 minutes
        if (backoff < 1800000L) {
            backoff += 60000L;
        }
    }

    private synchronized void onReportSent() {
        backoff = 0;
    }

    /**
     * Removing the queued callback first keeps at most one resend pending, and each new failure
     * restarts the countdown.
     */
    private synchronized void scheduleResend() {
        if (reportedAnnouncements.size() == 0) {
            return;
        }
        mainThreadHandler.removeCallbacks(resend);
        mainThreadHandler.postDelayed(resend, backoff + 60000L);
    }

    /**
     * A non-null disposable means the send is in flight or has already succeeded, so the report is
     * not sent twice; a report owned by another courier stays in the list for a later pass.
     */
    private void sendReport(PendingReport r) {
        if (r.sendDisposable != null) {
            return;
        }
        CourierWrapper currentUser = AuthorizationManager.getInstance().getCurrentCourier();
        if (!announcementBelongsToUser(r, currentUser)) {
            Logger.warn("Announcement report " + r.announcementId + " belongs to another user");
            return;
        }

        AnnouncementIdRequest request = new AnnouncementIdRequest(r.announcementId);
        // Results are observed on the main thread, where onReportSent and onReportFailed change
        // the shared backoff.
        r.sendDisposable = RetrofitApiProvider.getInstance()
                .createApi(AnnouncementApi.class, ApiType.NEW_2_x, new GsonBuilder(), "AnnouncementApi")
                .setLastReadAnnouncement(request).observeOn(AppSchedulers.getMainThreadScheduler())

                .subscribe(
                        () -> {
                            Logger.debug("Announcement info sent: " + r.announcementId);
                            onReportSent();
                        },
                        error -> {
                            Logger.error("Failed to send announcement info: " + r.announcementId);
                            onReportFailed(r);
                        }
                );
    }

    /**
     * Reads only the in-memory list, which mirrors the table, and compares the id as text.
     */
    public synchronized boolean isAnnouncementReported(CourierWrapper user, Announcement announcement) {
        for (PendingReport r: reportedAnnouncements) {
            if (announcementBelongsToUser(r, user) && r.announcementId.equals(Long.toString(announcement.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saving before sending keeps the report if the app stops before the server answers.
     */
    public synchronized void reportAnnouncement(CourierWrapper user, Announcement announcement) {
        PendingReport report = new PendingReport(user, announcement);
        database.saveAnnouncement(report);
        reportedAnnouncements.add(report);
        sendReport(report);
    }

    private static class AnnouncementDatabase extends SQLiteOpenHelper {
        public AnnouncementDatabase(Context context, String name) {
            super(context, name, null, 1);
        }

        /**
         * Column 0 is userEmail and column 1 is announcementId, the order onCreate declares,
         * because getAnnouncements selects every column.
         */
        private PendingReport parseAnnouncement(Cursor cursor) {
            PendingReport r = new PendingReport();
            r.userEmail = cursor.getString(0);
            r.announcementId = cursor.getString(1);
            return r;
        }

        public synchronized ArrayList<PendingReport> getAnnouncements() {
            // try-with-resources closes the database after each call.
            try (SQLiteDatabase db = this.getReadableDatabase()) {
                try (Cursor cursor = db.query("announcements", null, null, null,
                        null, null, null)) {
                    ArrayList<PendingReport> result = new ArrayList<>();

                    while(cursor.moveToNext()) {
                        result.add(parseAnnouncement(cursor));
                    }
                    return result;
                }
            }
        }

        public synchronized void saveAnnouncement(PendingReport r) {
            try (SQLiteDatabase db = this.getWritableDatabase()) {
                db.beginTransaction();
                // Values are bound as parameters; only the fixed table and column names are
                // formatted into the SQL.
                SQLiteStatement statement = db.compileStatement(
                        String.format("INSERT OR REPLACE INTO %s (%s, %s) VALUES (?, ?)",
                                "announcements", "userEmail", "announcementId"));
                statement.clearBindings();
                statement.bindString(1, r.userEmail);
                statement.bindString(2, r.announcementId);
                statement.execute();
                statement.close();
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(String.format("create table %s (%s text, %s text)",
                    "announcements", "userEmail", "announcementId"));
        }

        /**
         * The version is fixed at 1, so there is no older schema to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
