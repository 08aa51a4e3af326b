/*
 * Keeps one process-wide InAppRepository, built lazily on the first getInAppHelper call from local
 * storage, the remote repository and a stats store.
 */
package com.moengage.inapp;

import android.content.Context;

import com.moengage.inapp.repository.InAppRepository;
import com.moengage.inapp.repository.InAppStorage;
import com.moengage.inapp.repository.remote.InAppRemoteRepository;

/**
 * Helps initialize the singleton {@link InAppRepository} to only one instance in the application process.
 */

public class InAppProvider {

    private static InAppProvider sInstance = null;

    private InAppRepository helper = null;

    private InAppProvider() {
        //default constructor
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static InAppProvider getInstance() {
        if (sInstance == null) {
            synchronized (InAppProvider.class) {
                if (sInstance == null) {
                    sInstance = new InAppProvider();
                }
            }
        }
        return sInstance;
    }

    /**
     * Synchronized so that concurrent first calls build a single repository. The first caller's
     * context is the one handed to InAppStorage, and later contexts are ignored.
     */
    public synchronized InAppRepository getInAppHelper(Context context) {
        if (helper == null) {
            helper = new InAppRepository(new InAppStorage
                (context), new InAppRemoteRepository(),
                new com.moengage.inapp.repository.InAppStatsStore());
        }
        return helper;
    }

}
