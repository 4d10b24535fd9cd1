/*
 * Keeps the layout overview screen state and reads stored layouts from the Room database. The
 * state starts with an empty layout list. observeLayouts returns a flow that reruns a select of
 * every layout row whenever the layout table changes. addLayout appends a new entry only to the
 * in-memory state list and writes nothing to the database.
 */
package io.cyrivik.blek.ui.layoutoverview;

import androidx.lifecycle.ViewModel;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import dao.LayoutDao;
import dao.LayoutQueryCallable;

import kotlin.Lazy;

import kotlinx.coroutines.flow.Flow;

import io.cyrivik.blek.data.room.AppDatabase;

import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import overview.LayoutEntry;
import overview.LayoutOverviewState;

import services.LayoutService;
import services.SettingsService;

import state.EqualityPolicy;
import state.MutableValue;

import statekit.StateFactory;

public final class LayoutOverviewViewModel extends ViewModel {
    public final AppDatabase database;
    public final LayoutService repository;
    public final SettingsService settingsStore;
    public final Lazy lazyLayoutRepository;
    public final MutableValue uiState;

    public LayoutOverviewViewModel(AppDatabase db, LayoutService layoutService, SettingsService settingsService, Lazy lazyLayoutRepository) {
        this.database = db;
        this.repository = layoutService;
        this.settingsStore = settingsService;
        this.lazyLayoutRepository = lazyLayoutRepository;
        this.uiState = StateFactory.mutableState(new LayoutOverviewState(EmptyList.INSTANCE, null, null), EqualityPolicy.DEFAULT);
    }
    public final LayoutOverviewState getState() {
        return (LayoutOverviewState) uiState.getValue();
    }
    public final Flow observeLayouts() {
        LayoutDao dao = database.layoutDao();
        // Zero bind arguments, since the query has no placeholders.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM layout", 0);
        LayoutQueryCallable callable = new LayoutQueryCallable(dao, sql);
        // Room watches these tables, and any write to layout makes the flow run the query again
        // and emit.
        String[] strArr = {"layout"};
        RoomDatabase db = dao.database;
        // false means the query does not run inside a transaction.
        return CoroutinesRoom.createFlow(db, false, strArr, callable);
    }
    public static final void addLayout(LayoutOverviewViewModel layoutOverviewViewModel, int page) {
        LayoutOverviewState state = layoutOverviewViewModel.getState();
        // The entry id is the high 64 bits of a random UUID, so ids are random rather than
        // sequential, and a clash is unlikely but not ruled out.
        List layouts = CollectionsKt.plus(state.layouts, new LayoutEntry(UUID.randomUUID().getMostSignificantBits(), page));
        LayoutOverviewState copy = LayoutOverviewState.copy(state, layouts, null, null, 6);

        // plus builds a new list, so the previous state is left untouched and observers see a
        // replaced value.
        layoutOverviewViewModel.uiState.setValue(copy);
    }
}
