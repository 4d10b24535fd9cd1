/*
 * Bundles many unrelated callbacks into one UnaryFunction: the constructor captures two values and
 * a byte kind, and invoke casts those values and its argument to whatever types that kind expects.
 * Most kinds do one of three things: place or draw a layout item, add a registration and return a
 * handle that can undo it, or undo one directly. Kind 4 is the large branch. It matches a font in
 * a list family by weight and style, loads it through a locked two-level cache, and sends other
 * families to platform typefaces. Kind 28 builds a kind-29 instance, which the default branch
 * runs, so those two kinds work as a pair.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

// One function class shared by many callbacks; kind selects the behaviour.
public final class DispatchFunction implements UnaryFunction {

    /**
     * Picks the branch of invoke. Values 0 to 28 have their own case, and every other value runs
     * the default branch, including the 29 that case 28 creates.
     */
    public final byte kind;
    /**
     * Captured value whose type depends on kind. Each branch casts it, so a wrong pairing throws
     * ClassCastException when invoke runs, not when the object is built.
     */
    public final Object first;
    /**
     * Second captured value, cast per kind like first. It may be null only in kinds that test it,
     * such as 22 for the observer and 23 for the cause.
     */
    public final Object second;

    /**
     * Stores the pair and kind without checking them. Kind comes last, so new
     * DispatchFunction(thread, scope, (byte) 29) captures the thread as first and the scope as
     * second.
     */
    public DispatchFunction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the branch chosen by kind, with arg as the per-call input; branches that do not read
     * arg accept any value. Each branch returns UnitValue.INSTANCE, a disposable or handle, a new
     * registry, or, for kind 4, a typeface result.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                LayoutHost host = (LayoutHost) this.first;
                ElementChain chain = (ElementChain) this.second;
                // Puts the incoming chain first and appends the captured chain after it, then
                // hands the combined chain to the host.
                host.applyChain(((ElementChain) arg).then(chain));
                return UnitValue.INSTANCE;
            }
            case 1: {
                CancellableHolder holder = (CancellableHolder) this.first;
                CancelHandler handler = (CancelHandler) this.second;
                // Detaches the captured handler from the holder's handler collection, undoing an
                // earlier registration.
                holder.handlers.remove(handler);
                return UnitValue.INSTANCE;
            }
            case 2: {
                PlaceableItem placeable = (PlaceableItem) this.first;
                LayerSpec layer = (LayerSpec) this.second;
                // Places the item at (0, 0) with the layer block held by the captured spec, so
                // only that block can move or transform it.
                PlacingScope.placeWithLayer((PlacingScope) arg, placeable, 0, 0, layer.layerBlock, 4);
                return UnitValue.INSTANCE;
            }
            case 3: {
                DrawPath path = (DrawPath) this.first;
                DrawBrush brush = (DrawBrush) this.second;
                DrawingScope scope = (DrawingScope) arg;
                // Draws the node's own content first, so the path, painted with the captured brush
                // and default remaining arguments, lands on top of it.
                scope.drawContent();
                DrawHelpers.drawPathDefaults(scope, path, brush, 0.0F, null, 60);
                return UnitValue.INSTANCE;
            }
            // Resolves a typeface for the request. List families go through weight and style
            // matching and the loader cache; every other family goes to the platform branch
            // further down. arg is the callback handed to any asynchronous load task.
            case 4: {
                FontResolver resolver = (FontResolver) this.first;
                TypefaceRequest request = (TypefaceRequest) this.second;
                UnaryFunction onAsyncResult = (UnaryFunction) arg;
                AsyncFontLoader asyncLoader = resolver.asyncLoader;
                FontLoader fontLoader = resolver.fontLoader;
                FallbackResolver fallback = resolver.fallback;
                FontFamilyBase family = request.fontFamily;
                Object result;
                // Non-list families leave result null, which routes them to the platform
                // resolution after this block.
                if (!(family instanceof FontListFamily)) {
                    result = null;
                } else {
                    // Picks the fonts of the list that best match the requested weight and style.
                    List fonts = ((FontListFamily) family).fonts;
                    Weight weight = request.fontWeight;
                    int style = request.fontStyle;
                    // First pass keeps only fonts whose weight and style both equal the request;
                    // any exact match skips every fallback search below.
                    ArrayList matches = new ArrayList<>(fonts.size());
                    int size = fonts.size();
                    for (int i = 0; i < size; i++) {
                        Object font = fonts.get(i);
                        FontEntry entry = (FontEntry) font;
                        if (ComposeHelpers.nullSafeEquals(entry.weight, weight) && entry.style == style) {
                            matches.add(font);
                        }
                    }
                    // No exact match: narrow to fonts of the requested style if at least one
                    // exists, otherwise keep the whole list and ignore style.
                    if (matches.isEmpty()) {
                        ArrayList sameStyle = new ArrayList<>(fonts.size());
                        int styleSize = fonts.size();
                        for (int i = 0; i < styleSize; i++) {
                            Object font = fonts.get(i);
                            if (((FontEntry) font).style == style) {
                                sameStyle.add(font);
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle;
                        }
                        // The search direction depends on where the requested weight sits. Lighter
                        // than NORMAL prefers lighter fonts, heavier than MEDIUM prefers heavier
                        // ones, and weights between them search toward MEDIUM first.
                        int normalCompare = weight.compareTo(Weight.NORMAL);
                        int target = weight.value;
                        if (normalCompare < 0) {
                            int count = fonts.size();
                            Weight below = null;
                            Weight above = null;
                            // Finds the closest weight below the target (the largest smaller
                            // value) and the closest above (the smallest larger value); an equal
                            // value ends the scan with both set to it.
                            for (int i = 0; i < count; i++) {
                                Weight candidate = ((FontEntry) fonts.get(i)).weight;
                                int value = candidate.value;
                                if (ComposeHelpers.compareInts(value, target) < 0) {
                                    if (below == null || ComposeHelpers.compareInts(value, below.value) > 0) {
                                        below = candidate;
                                    }
                                } else {
                                    // Reached only when value is not below target, so this test is
                                    // true exactly on equality.
                                    if (ComposeHelpers.compareInts(value, target) <= 0) {
                                        below = candidate;
                                        above = below;
                                        break;
                                    }
                                    if (above == null || ComposeHelpers.compareInts(value, above.value) < 0) {
                                        above = candidate;
                                    }
                                }
                            }
                            // Lighter requests take the nearest lighter weight and fall back to
                            // the nearest heavier one. For a target of 200 with fonts at 100 and
                            // 400, below is 100, so 100 is chosen.
                            if (below == null) {
                                below = above;
                            }
                            // Keeps every font carrying the chosen weight, and the first of them
                            // is loaded later. With an empty font list both bounds stay null,
                            // matches stays empty, and the fallback resolver supplies the
                            // typeface.
                            matches = new ArrayList<>(fonts.size());
                            int filterSize = fonts.size();
                            for (int i = 0; i < filterSize; i++) {
                                Object font = fonts.get(i);
                                if (ComposeHelpers.nullSafeEquals(((FontEntry) font).weight, below)) {
                                    matches.add(font);
                                }
                            }
                        } else {
                            Weight medium = Weight.MEDIUM;
                            if (weight.compareTo(medium) > 0) {
                                int count = fonts.size();
                                Weight below = null;
                                Weight above = null;
                                for (int i = 0; i < count; i++) {
                                    Weight candidate = ((FontEntry) fonts.get(i)).weight;
                                    int value = candidate.value;
                                    if (ComposeHelpers.compareInts(value, target) < 0) {
                                        if (below == null || ComposeHelpers.compareInts(value, below.value) > 0) {
                                            below = candidate;
                                        }
                                    } else {
                                        if (ComposeHelpers.compareInts(value, target) <= 0) {
                                            below = candidate;
                                            above = below;
                                            break;
                                        }
                                        if (above == null || ComposeHelpers.compareInts(value, above.value) < 0) {
                                            above = candidate;
                                        }
                                    }
                                }
                                // Heavier requests take the nearest heavier weight and fall back
                                // to the nearest lighter one. For a target of 600 with fonts at
                                // 300 and 900, above is 900, so 900 is chosen.
                                if (above != null) {
                                    below = above;
                                }
                                matches = new ArrayList<>(fonts.size());
                                int filterSize = fonts.size();
                                for (int i = 0; i < filterSize; i++) {
                                    Object font = fonts.get(i);
                                    if (ComposeHelpers.nullSafeEquals(((FontEntry) font).weight, below)) {
                                        matches.add(font);
                                    }
                                }
                            } else {
                                // Weights from NORMAL to MEDIUM: this first pass only considers
                                // fonts no heavier than MEDIUM.
                                int count = fonts.size();
                                Weight below = null;
                                Weight above = null;
                                for (int i = 0; i < count; i++) {
                                    Weight candidate = ((FontEntry) fonts.get(i)).weight;
                                    // Fonts heavier than MEDIUM are skipped here and are only
                                    // examined by the second pass below.
                                    if (ComposeHelpers.compareInts(candidate.value, medium.value) <= 0) {
                                        int value = candidate.value;
                                        if (ComposeHelpers.compareInts(value, target) < 0) {
                                            if (below == null || ComposeHelpers.compareInts(value, below.value) > 0) {
                                                below = candidate;
                                            }
                                        } else {
                                            if (ComposeHelpers.compareInts(value, target) <= 0) {
                                                below = candidate;
                                                above = below;
                                                break;
                                            }
                                            if (above == null || ComposeHelpers.compareInts(value, above.value) < 0) {
                                                above = candidate;
                                            }
                                        }
                                    }
                                }
                                // Prefers the nearest heavier candidate up to MEDIUM, otherwise
                                // the nearest lighter one.
                                if (above != null) {
                                    below = above;
                                }
                                matches = new ArrayList<>(fonts.size());
                                int filterSize = fonts.size();
                                for (int i = 0; i < filterSize; i++) {
                                    Object font = fonts.get(i);
                                    if (ComposeHelpers.nullSafeEquals(((FontEntry) font).weight, below)) {
                                        matches.add(font);
                                    }
                                }
                                // Empty only when no font is at or below MEDIUM. The search then
                                // repeats over fonts at or above MEDIUM, again preferring the
                                // nearest heavier weight.
                                if (matches.isEmpty()) {
                                    Weight lowerBound = Weight.MEDIUM;
                                    int boundedCount = fonts.size();
                                    Weight boundedBelow = null;
                                    Weight boundedAbove = null;
                                    for (int i = 0; i < boundedCount; i++) {
                                        Weight candidate = ((FontEntry) fonts.get(i)).weight;
                                        // Admits only fonts whose weight is at least MEDIUM.
                                        if (lowerBound == null || ComposeHelpers.compareInts(candidate.value, lowerBound.value) >= 0) {
                                            int value = candidate.value;
                                            if (ComposeHelpers.compareInts(value, target) < 0) {
                                                if (boundedBelow == null || ComposeHelpers.compareInts(value, boundedBelow.value) > 0) {
                                                    boundedBelow = candidate;
                                                }
                                            } else {
                                                if (ComposeHelpers.compareInts(value, target) <= 0) {
                                                    boundedBelow = candidate;
                                                    boundedAbove = boundedBelow;
                                                    break;
                                                }
                                                if (boundedAbove == null || ComposeHelpers.compareInts(value, boundedAbove.value) < 0) {
                                                    boundedAbove = candidate;
                                                }
                                            }
                                        }
                                    }
                                    if (boundedAbove != null) {
                                        boundedBelow = boundedAbove;
                                    }
                                    matches = new ArrayList<>(fonts.size());
                                    int boundedFilterSize = fonts.size();
                                    for (int i = 0; i < boundedFilterSize; i++) {
                                        Object font = fonts.get(i);
                                        if (ComposeHelpers.nullSafeEquals(((FontEntry) font).weight, boundedBelow)) {
                                            matches.add(font);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the first surviving match is loaded; any other fonts of the same weight
                    // are ignored.
                    CacheStore cache = asyncLoader.cache;
                    LoadResult loadResult;
                    if (matches.size() > 0) {
                        FontEntry font = (FontEntry) matches.get(0);
                        CacheLock lock = (CacheLock) cache.lock;
                        Object typeface;
                        lookup: {
                            // Cache reads happen under the cache lock. The LRU result cache is
                            // checked first, then the permanent cache. A hit from either skips
                            // loading, even when the stored value is null.
                            synchronized (lock) {
                                CacheKey key = new CacheKey(font);
                                CacheEntry entry = (CacheEntry) ((LruMap) cache.resultCache).get(key);
                                if (entry == null) {
                                    entry = (CacheEntry) ((PermanentMap) cache.permanentCache).get(key);
                                }
                                if (entry != null) {
                                    typeface = entry.value;
                                    break lookup;
                                }
                            }
                            // Loading happens after the lock is released, so other cache users are
                            // not held up by it. Any exception is replaced by the fallback
                            // resolver's typeface.
                            try {
                                typeface = fontLoader.load(font);
                            } catch (Exception e) {
                                typeface = fallback.resolve(request);
                            }
                            CacheKey key = new CacheKey(font);
                            synchronized ((CacheLock) cache.lock) {
                                // A null outcome goes into the permanent cache so later lookups
                                // for this font skip loading; a non-null typeface goes into the
                                // LRU cache.
                                if (typeface == null) {
                                    ((PermanentMap) cache.permanentCache).put(key, new CacheEntry(null));
                                } else {
                                    ((LruMap) cache.resultCache).put(key, new CacheEntry(typeface));
                                }
                            }
                        }
                        // A null from the cache or the loader falls back to the resolver. The
                        // chosen typeface is then passed through synthesis with the requested
                        // weight and style and the font actually picked.
                        Object loaded = typeface == null ? fallback.resolve(request) : typeface;
                        Object synthesized = SynthesisHelper.synthesize(request.synthesis, loaded, font, request.fontWeight, request.fontStyle);
                        loadResult = new LoadResult(null, synthesized);
                    } else {
                        // No font survived matching, so the fallback resolver supplies the
                        // typeface directly.
                        Object loaded = fallback.resolve(request);
                        loadResult = new LoadResult(null, loaded);
                    }
                    List pending = (List) loadResult.pending;
                    Object value = loadResult.value;
                    // Without pending work the typeface is returned as an immutable result.
                    // Otherwise an AsyncFontTask is launched in the loader's scope, arg is passed
                    // along to it, and the returned result wraps that task.
                    if (pending == null) {
                        result = new ImmutableTypefaceResult(value, true);
                    } else {
                        AsyncFontTask task = new AsyncFontTask(pending, value, request, asyncLoader.cache, onAsyncResult, fontLoader);
                        CoroutineHelpers.launch(asyncLoader.scope, null, StartMode.UNDISPATCHED, new TaskBlock(task, null, (byte) 12), 1);
                        result = new AsyncTypefaceResult(task);
                    }
                }
                // Reached only for non-list families, because both list outcomes above assign a
                // new result object.
                if (result == null) {
                    PlatformTypefaces platform = (PlatformTypefaces) resolver.platformHolder.resolver;
                    FontFamilyBase requestFamily = request.fontFamily;
                    int requestStyle = request.fontStyle;
                    Weight requestWeight = request.fontWeight;
                    resolve: {
                        Typeface typeface;
                        // A null family or the default family uses the platform default, and a
                        // generic family is created by name. Any other family type leaves result
                        // null.
                        if (requestFamily != null && !(requestFamily instanceof DefaultFontFamily)) {
                            if (!(requestFamily instanceof GenericFontFamily)) {
                                result = null;
                                break resolve;
                            }
                            typeface = platform.createNamed((GenericFontFamily) requestFamily, requestWeight, requestStyle);
                        } else {
                            typeface = platform.createDefault(requestWeight, requestStyle);
                        }
                        result = new ImmutableTypefaceResult(typeface, true);
                    }
                    // Every resolution path failed, so Checks.fail reports it; if that call
                    // returns, null is the result.
                    if (result == null) {
                        Checks.fail("Could not load font");
                        result = null;
                    }
                }
                return result;
            }
            case 5: {
                HandlerOwner owner = (HandlerOwner) this.first;
                PendingRunnable runnable = (PendingRunnable) this.second;
                // Removes the captured runnable from the owner's handler queue if it has not run
                // yet.
                owner.handler.removeCallbacks(runnable);
                return UnitValue.INSTANCE;
            }
            case 6: {
                RegistrationState state = (RegistrationState) this.first;
                Registration entry = (Registration) this.second;
                // Registers the entry first, then marks the state registered. The returned handle
                // keeps both values so disposal can reverse the pair.
                state.registry.register(entry);
                state.registered.setValue(Boolean.TRUE);
                return new DisposeHandle(state, entry, (byte) 0);
            }
            case 7: {
                RetainRegistry registry = (RetainRegistry) this.first;
                Object value = this.second;
                // Retains the value and returns a handle bound to this registry and value.
                registry.retained.add(value);
                return new DisposeHandle(registry, value, (byte) 1);
            }
            case 8: {
                RetainOwner owner = (RetainOwner) this.first;
                RetainPolicy policy = (RetainPolicy) this.second;
                Map values = (Map) arg;
                // Builds a fresh registry around the map passed in as arg, together with the
                // captured owner and policy.
                return new RetainRegistry(owner, values, policy);
            }
            case 9: {
                ScreenFlagState state = (ScreenFlagState) this.first;
                Context context = (Context) this.second;
                // The window change is applied only while enabled, but a disposable is returned
                // either way, so the caller always has one to dispose.
                if (state.enabled) {
                    WindowHelpers.apply(ContextUtils.findActivity(context));
                }
                return new EffectDisposable((byte) 4);
            }
            case 10: {
                MultiPermissionState state = (MultiPermissionState) this.first;
                UnaryFunction onResult = (UnaryFunction) this.second;
                Map results = (Map) arg;

                Iterator iterator = results.keySet().iterator();

                // Each result key is matched by linear search to the first tracked PermissionState
                // with the same permission, so cost grows with keys times tracked permissions.
                // Keys with no match are skipped.
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Iterator permissionIterator = state.permissions.iterator();
                    PermissionState match = null;
                    while (permissionIterator.hasNext()) {
                        Object next = permissionIterator.next();
                        if (ComposeHelpers.nullSafeEquals(((PermissionState) next).permission, key)) {
                            match = (PermissionState) next;
                            break;
                        }
                    }
                    if (match != null) {
                        Boolean isGranted = (Boolean) results.get(key);
                        // The status is recomputed through currentStatus() rather than read from
                        // the Boolean; the Boolean only has to be non-null for the refresh to
                        // happen.
                        if (isGranted != null) {
                            PermissionStatus status = match.currentStatus();
                            match.status.setValue(status);
                        }
                    }
                }

                // The callback receives the whole map, including keys that matched no tracked
                // permission.
                onResult.invoke(results);
                return UnitValue.INSTANCE;
            }
            case 11: {
                MultiPermissionState state = (MultiPermissionState) this.first;
                ActivityLauncher launcher = (ActivityLauncher) this.second;
                // Stores the launcher on the state and returns a disposable built around that
                // state.
                state.launcher = launcher;
                return new DisposeAction(state, (byte) 4);
            }
            case 12: {
                ObserverRegistry registry = (ObserverRegistry) this.first;
                RegistryObserver observer = (RegistryObserver) this.second;
                // Registers the observer and returns an action built around that observer.
                ObserverRegistry.register(registry, observer);
                return new DisposeAction(observer, (byte) 5);
            }
            case 13: {
                StateValue state = (StateValue) this.first;
                StateListener listener = (StateListener) this.second;
                // Attaches nothing here; the state and listener are only captured in the returned
                // handle.
                return new DisposeHandle(state, listener, (byte) 2);
            }
            case 14: {
                BindingHolder holder = (BindingHolder) this.first;
                LifecycleProvider provider = (LifecycleProvider) this.second;
                OwnerBinding binding = holder.binding;
                BindingObserver observer = binding.observer;

                // An equal provider leaves the observer in place, so repeated calls with the same
                // owner do not register it again.
                if (!provider.equals(binding.owner)) {
                    LifecycleProvider previous = binding.owner;
                    // Detaches the observer from the previous owner's lifecycle first, skipping a
                    // null owner or a null lifecycle, so it does not stay attached to both owners.
                    if (previous != null) {
                        ObserverHost previousHost = previous.lifecycle();
                        if (previousHost != null) {
                            previousHost.removeObserver(observer);
                        }
                    }

                    binding.owner = provider;
                    // Unlike the previous owner's lifecycle, this one is not null-checked, so
                    // provider and its lifecycle() result must both be non-null here.
                    ObserverHost host = provider.lifecycle();
                    host.addObserver(observer);
                }
                return new NoOpDisposable((byte) 2);
            }
            case 15: {
                String accessKey = (String) this.first;
                ValueSource source = (ValueSource) this.second;

                PropertyReceiver it = (PropertyReceiver) arg;

                // Sets the description from the captured string, then installs a click action that
                // runs the captured source.
                SemanticsProps.setDescription(it, accessKey);
                ActionLambda block = new ActionLambda(source, (byte) 7);

                it.set(ActionKeys.CLICK, new ActionEntry(null, block));
                return UnitValue.INSTANCE;
            }
            case 16: {
                OffsetNode node = (OffsetNode) this.first;
                PlaceableItem placeable = (PlaceableItem) this.second;

                PlacingScope scope = (PlacingScope) arg;
                // The offset comes back packed into one long: the high 32 bits hold x and the low
                // 32 bits hold y.
                long offset = ((PackedOffset) node.offsetProvider.invoke(scope)).packed;
                boolean rtlAware = node.rtlAware;
                // The arithmetic shift keeps x's sign, and casting the masked low half to int
                // restores a negative y. For example, 0x0000000AFFFFFFFF gives x = 10 and y = -1.
                long x = offset >> 32;
                // rtlAware chooses the relative placement call; otherwise the item is placed at
                // the raw position with a null layer block.
                if (rtlAware) {
                    PlacingScope.placeRelativeAt(scope, placeable, (int) x, (int) (offset & 0xffffffffL));
                } else {
                    PlacingScope.placeWithLayer(scope, placeable, (int) x, (int) (offset & 0xffffffffL), null, 12);
                }

                return UnitValue.INSTANCE;
            }
            case 17: {
                PaddingOffsetNode node = (PaddingOffsetNode) this.first;
                PlaceableItem placeable = (PlaceableItem) this.second;

                PlacingScope scope = (PlacingScope) arg;
                boolean rtlAware = node.rtlAware;
                float x = node.x;
                // The node's x and y are rounded to pixels through the scope in both branches;
                // rtlAware only chooses relative placement over place with 0.0F as its last
                // argument.
                if (rtlAware) {
                    PlacingScope.placeRelativeOffset(scope, placeable, scope.roundToPx(x), scope.roundToPx(node.y));
                } else {
                    scope.place(placeable, scope.roundToPx(x), scope.roundToPx(node.y), 0.0F);
                }

                return UnitValue.INSTANCE;
            }
            case 18: {
                CoroutineScopeLike target = (CoroutineScopeLike) this.first;
                CacheStore store = (CacheStore) this.second;
                // Passes the event's state, together with the store's current value, to the
                // target.
                target.update(((StateEvent) arg).state, store.current().value);
                return UnitValue.INSTANCE;
            }
            case 19: {
                StateValue derived = (DerivedState) this.first;
                ArrayList placements = (ArrayList) this.second;
                PlacingScope it = (PlacingScope) arg;

                PlacementBlock listPainter = new PlacementBlock(placements, (byte) 0);
                // Raises the scope's inPlacementBlock flag only while the placement block runs,
                // and reads the derived state after the flag is lowered.
                it.inPlacementBlock = true;
                listPainter.invoke(it);
                it.inPlacementBlock = false;
                derived.getValue();
                return UnitValue.INSTANCE;
            }
            case 20: {
                ObserverHost host = (ObserverHost) this.first;
                HostObserver observer = (HostObserver) this.second;
                // Adds the observer to the host and returns a handle that holds both.
                host.addObserver(observer);
                return new DisposeHandle(host, observer, (byte) 3);
            }
            case 21: {
                ListenerSet listeners = (ListenerSet) this.first;
                ChangeListener listener = (ChangeListener) this.second;
                // Adds the listener to the set and returns a handle that holds both.
                listeners.add(listener);
                return new DisposeHandle(listeners, listener, (byte) 4);
            }
            case 22: {
                ResultSink sink = (ResultSink) this.first;
                ResultObserver observer = (ResultObserver) this.second;
                // Delivers arg to the sink first, then to the observer when one was captured.
                sink.accept(arg);
                if (observer != null) {
                    observer.onResult(arg);
                }
                return UnitValue.INSTANCE;
            }
            case 23: {
                WorkScheduler scheduler = (WorkScheduler) this.first;
                Throwable cause = (Throwable) this.second;

                Throwable error = (Throwable) arg;
                // Closes the scheduler under its state lock. arg is the error that ended the work,
                // and second is the close cause.
                synchronized (scheduler.stateLock) {
                    // Without a cause, the error is dropped and closeCause becomes null.
                    if (cause != null) {
                        if (error != null) {
                            // A cancellation is not recorded; any other error is attached to the
                            // cause as a suppressed exception.
                            if (error instanceof CancellationException) {
                                error = null;
                            }

                            if (error != null) {
                                ExceptionUtils.addSuppressed(cause, error);
                            }
                        }
                    } else {
                        cause = null;
                    }
                    scheduler.closeCause = cause;
                    StateBox state = scheduler.state;
                    SchedulerState shutDown = SchedulerState.ShutDown;
                    // compareAndSet from null moves to ShutDown only when no state has been set
                    // yet, so any state already present is kept.
                    state.compareAndSet(null, shutDown);
                }
                return UnitValue.INSTANCE;
            }
            case 24: {
                TransitionHolder holder = (TransitionHolder) this.first;
                ViewState previous = (ViewState) this.second;
                ViewState next = (ViewState) arg;
                // Publishes the captured previous state and the new state together as one change
                // value.
                StateChange change = new StateChange(previous, next);
                holder.current.setValue(change);
                return UnitValue.INSTANCE;
            }
            case 25: {
                PlaceableItem placeable = (PlaceableItem) this.first;
                LayerElementNode node = (LayerElementNode) this.second;
                // Same placement as kind 2, except the layer block comes from the element node.
                PlacingScope.placeWithLayer((PlacingScope) arg, placeable, 0, 0, node.layerBlock, 4);
                return UnitValue.INSTANCE;
            }
            case 26: {
                TaskScope scope = (TaskScope) this.first;
                EventSource source = (EventSource) this.second;
                // Launches an ObserveBlock for the source in the captured scope and returns a
                // NoOpDisposable.
                CoroutineHelpers.launch(scope, null, StartMode.UNDISPATCHED, new ObserveBlock(source, null), 1);
                return new NoOpDisposable((byte) 3);
            }
            case 27: {
                EventSource source = (EventSource) this.first;
                SourceListener listener = (SourceListener) this.second;
                // Adds the listener to the source's listeners and returns a handle that holds
                // both.
                source.listeners.add(listener);
                return new DisposeHandle(source, listener, (byte) 7);
            }
            case 28: {
                CloseableChannel channel = (CloseableChannel) this.first;
                TaskScope scope = (TaskScope) this.second;
                // Captures the registering thread now, so the kind-29 function built next can
                // later compare it with the thread the close callback runs on.
                Thread thread = Thread.currentThread();
                // The handler wraps a kind-29 instance holding that thread and scope, which the
                // default branch below executes.
                CloseHandler handler = new CloseHandler(new DispatchFunction(thread, scope, (byte) 29));
                ((ChannelCore) channel).onClose(handler);
                return new DisposeAction(channel, (byte) 6);
            }
            default: {
                // Covers kind 29 from case 28 and any other unlisted kind; arg is the action to
                // run.
                Thread owner = (Thread) this.first;
                TaskScope scope = (TaskScope) this.second;
                ValueSource action = (ValueSource) arg;
                // Runs inline on the registering thread, otherwise relaunches in the scope.
                if (owner == Thread.currentThread()) {
                    action.invoke();
                } else {
                    CoroutineHelpers.launch(scope, null, null, new InvokeBlock(action, null, (byte) 1), 3);
                }

                return UnitValue.INSTANCE;
            }
        }
    }
}
