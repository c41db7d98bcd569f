/*
 * Room database that stores the courier's user locations and is opened once per process through
 * getInstance(). The insert and remove helpers wrap the DAO calls in Completables, so the database
 * is not touched until a subscriber runs them.
 */
package com.zenberel.delivery.model;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.courier.LocationDao;
import app.courier.UserLocation;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public abstract class AppDatabase extends RoomDatabase {

  /**
   * Process-wide instance, created lazily under the class lock.
   */
  private static AppDatabase instance;

  public static synchronized AppDatabase getInstance(Context context) {
    if (instance == null) {
      // Built from the application context; a version change that has no migration drops and
      // recreates the tables, which loses the stored locations.
      instance =
          Room.databaseBuilder(
              context.getApplicationContext(), AppDatabase.class, "mibetec_database")
              .fallbackToDestructiveMigration()
              .build();
    }
    return instance;
  }

  public abstract LocationDao getUserLocationDao();

  public Single<List<UserLocation>> getAllUserLocations() {
    return getUserLocationDao().getAllLocations();
  }

  public Completable insertUserLocation(UserLocation userLocation) {
    return Completable.fromAction(
        () -> getUserLocationDao().insert(userLocation)
    );
  }

  public Completable removeAll(List<UserLocation> userLocations) {
    return Completable.fromAction(
        () -> getUserLocationDao().delete(userLocations)
    );
  }

}
