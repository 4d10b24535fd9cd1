/*
 * Gathers unrelated static helpers: UI functions driven by a composer, resource closing and
 * unchecked rethrowing, index-range checks, packed-float geometry conversions, execution-context
 * element lookup and flow-to-state sharing. Each composer-driven function opens a restart group
 * and builds a dirty mask from per-argument change checks. It then either emits content or skips
 * the group, and finally stores a restart object built from its arguments and the incoming changed
 * mask. Values that must survive recomposition sit in composer slots: `readSlot` takes no key, so
 * each function reads and writes its slots in a fixed order, and `ComposerDefaults.EMPTY` marks a
 * slot with nothing stored yet. Shared singletons are built once in the static block.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.InputFilter;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Abstract only because of the three instance methods at the end; every helper is static and needs
 * no instance.
 */
public abstract class ComposeHelpers {
    /**
     * Declared blank and assigned in the static block, so unlike DEFAULT_STATE it is not a
     * compile-time constant and other classes read it at run time instead of inlining 0.
     */
    public static final int INITIAL_STATE;
    public static final int DEFAULT_STATE = 0;
    public static final EmptyToken EMPTY_TOKEN;
    public static final SharedLambda SHARED_LAMBDA;
    public static final ComposableBlock PRIMARY_CONTENT;
    public static final ComposableBlock SECONDARY_CONTENT;
    public static final StateHolder STATE_HOLDER;
    public static final NamedSymbol REMOVED_TASK;
    public static final NamedSymbol CLOSED_EMPTY;
    public static final SelectorFunction SELECTOR;
    public static final FlagState ENABLED_STATE;
    /**
     * Zero-length array shared by callers that need an empty stack trace without allocating a new
     * one each time.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE;
    public static final AppPreferences PREFERENCES_HANDLER;
    public static final Object LOCK;

    static {
        // Assignment order here matters only for fields that depend on each other; each field
        // below is independent apart from the two content lambdas built just before their blocks.
        INITIAL_STATE = 0;
        EMPTY_TOKEN = new EmptyToken();
        SHARED_LAMBDA = new SharedLambda((byte) 19);
        ContentLambda primaryLambda = new ContentLambda((byte) 14);
        // The integer passed with each lambda is an opaque key given as-is; the false flag is
        // likewise passed through unchanged.
        PRIMARY_CONTENT = new ComposableBlock(1623002202, false, primaryLambda);
        ContentLambda secondaryLambda = new ContentLambda((byte) 15);
        SECONDARY_CONTENT = new ComposableBlock(225406193, false, secondaryLambda);
        STATE_HOLDER = new StateHolder();
        // Two distinct instances with the same byte tag, so they differ only by name and identity.
        REMOVED_TASK = new NamedSymbol("REMOVED_TASK", (byte) 2);
        CLOSED_EMPTY = new NamedSymbol("CLOSED_EMPTY", (byte) 2);
        SELECTOR = new SelectorFunction((byte) 3);
        ENABLED_STATE = new FlagState(true);
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        PREFERENCES_HANDLER = new AppPreferences((byte) 16);
        LOCK = new Object();
    }

    // Closes the resource; executors are shut down and awaited, and a close failure is added to the cause.
    public static final void closeFinally(ClosableResource resource, Throwable cause) {
        // Everything runs inside one try so that any throwable, including checked exceptions from
        // close() or awaitTermination, leaves through rethrow without being declared.
        try {
            if (resource != null) {
                // When the caller is already propagating a cause, closing is delegated and any
                // close failure is attached to that cause as suppressed rather than replacing it.
                // The method returns either way, leaving the caller to throw the original cause.
                if (cause != null) {
                    try {
                        CommonUtil.closeResource(resource);
                        return;
                    } catch (Throwable closeError) {
                        ErrorUtil.addSuppressed(cause, closeError);
                        return;
                    }
                }
                // With no pending cause, AutoCloseable is tried first, so an executor that is also
                // AutoCloseable is closed through close() and never reaches the shutdown loop
                // below. A close failure propagates.
                if (resource instanceof AutoCloseable) {
                    ((AutoCloseable) resource).close();
                } else {
                    // A resource that is neither AutoCloseable nor an ExecutorService is handed to
                    // Failures.unsupported.
                    if (!(resource instanceof ExecutorService)) {
                        Failures.unsupported();
                        return;
                    }
                    ExecutorService service = (ExecutorService) resource;
                    // The common ForkJoinPool is left alone: shutdown has no effect on it and it
                    // never terminates, so the wait loop below would never end.
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            // Used as a boolean; it records whether an interrupt has already
                            // escalated the shutdown.
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    // Waits in one-day slices and loops until termination, so this
                                    // call blocks for as long as the executor's tasks keep
                                    // running.
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException interruption) {
                                    // Only the first interrupt triggers shutdownNow; later
                                    // interrupts are swallowed and the loop keeps waiting for
                                    // termination.
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                // The caught InterruptedException cleared the thread's interrupt
                                // status, so it is set again once waiting ends, letting callers
                                // still see the interrupt.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; its RuntimeException return type only lets this line
            // be written as a throw statement.
            throw rethrow(thrown);
        }
    }

    /**
     * Three-way comparison returning exactly -1, 0 or 1; for example (3, 7) gives -1 and (7, 7)
     * gives 0.
     */
    public static int compareInts(int first, int second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Same three-way rule as compareInts, applied to longs so large values are compared without
     * narrowing.
     */
    public static int compareLongs(long first, long second) {
        if (first < second) {
            return -1;
        }
        if (first == second) {
            return 0;
        }
        return 1;
    }

    /**
     * Lookup on a single-element context: the element itself is the answer when its key matches,
     * otherwise nothing matches. Keys are compared with areEqual, so a null key matches only a
     * null key.
     */
    public static ContextElement getElement(ContextElement element, ContextKey key) {
        if (areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    public static final void placeView(NodeView view, UiNode node) {
        // localToRoot(0L) maps the node's local origin to root coordinates and returns both floats
        // packed into one long: x in the high 32 bits, y in the low 32 bits.
        long position = node.nodes.outer.localToRoot(0L);
        int x = Math.round(Float.intBitsToFloat((int) (position >> 32)));
        // Each coordinate is rounded to the nearest pixel; for example x = 10.6 and y = 3.2 place
        // the view at (11, 3).
        int y = Math.round(Float.intBitsToFloat((int) (position & 0xffffffffL)));
        // Right and bottom come from the view's measured size, so the view should already be
        // measured before this is called.
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }

    public static ExecutionContext minusKey(ContextElement element, ContextKey key) {
        // Removing the only element leaves the empty context; any other key leaves this element
        // unchanged.
        return areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
    }

    public static ThreadPoolExecutor newIidExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        NamedThreadFactory threadFactory = new NamedThreadFactory("firebase-iid-executor");
        TimeUnit unit = TimeUnit.SECONDS;
        // Core size 0 with an unbounded queue means the queue never fills, so the pool never grows
        // past one thread. Tasks run one at a time in submission order, and the single thread
        // exits after 30 seconds idle.
        return new ThreadPoolExecutor(0, 1, 30L, unit, queue, threadFactory);
    }

    public static ExecutionContext plus(ContextElement element, ExecutionContext context) {
        // Adding an element to the empty context yields the element itself, which skips the fold.
        if (context == EmptyContext.INSTANCE) {
            return element;
        }
        // Otherwise the fold walks the existing context starting from the new element, and the
        // combining lambda builds the merged context.
        return (ExecutionContext) context.fold(new CombineLambda((byte) 15), element);
    }

    public static final MutableValue rememberSavedState(UiComposer composer) {
        // An empty inputs array gives the saved value no keys to invalidate it.
        Object[] inputs = new Object[0];
        CombineLambda save = new CombineLambda((byte) 24);
        RestoreLambda restore = new RestoreLambda((byte) 13);
        ValuePair saver = new ValuePair(save, restore, (byte) 28);
        // The factory is cached in a slot so that the same initializer instance is handed to
        // rememberSaved on every recomposition.
        Object init = composer.readSlot();
        if (init == ComposerDefaults.EMPTY) {
            init = new StateFactory((byte) 29);
            composer.writeSlot(init);
        }
        return (MutableValue) StateUtil.rememberSaved(inputs, saver, (Action) init, composer, 384);
    }

    public static void navigateIfChanged(Navigator navigator, String route) {
        // The current route is null when the back stack has no current entry. areEqual below
        // treats that null safely, so any non-null target route then navigates.
        BackStackEntry entry = navigator.backStack.currentEntry();
        String currentRoute;
        if (entry != null) {
            currentRoute = (String) entry.destination.route;
        } else {
            currentRoute = null;
        }
        // Navigation happens only when the target differs, so calling this repeatedly with the
        // current route does not push duplicate entries.
        if (!areEqual(currentRoute, route)) {
            navigator.navigate(route, new NavOptionsLambda(currentRoute, (byte) 8));
        }
    }

    public static final void resume(DispatchedTask task, ResumeTarget target, boolean undispatched) {
        // The state is taken once and classified: an exceptional result is wrapped in Failure, and
        // anything else is converted by successfulResult.
        Object state = task.takeState();
        Throwable error = task.exceptionalResult(state);
        Object result;
        if (error != null) {
            result = new Failure(error);
        } else {
            result = task.successfulResult(state);
        }
        // In the undispatched path the target must be a DispatchedResume; any other type fails the
        // cast. The delegate then resumes directly on this thread with the delegate's context
        // installed.
        if (undispatched) {
            DispatchedResume dispatched = (DispatchedResume) target;
            DelegateContinuation delegate = dispatched.delegate;
            Object countOrElement = dispatched.countOrElement;
            ExecutionContext context = delegate.context();
            // The previous thread-context value is kept so that it can be restored after the
            // resume.
            Object oldValue = CoreUtil.updateThreadContext(context, countOrElement);
            Undispatched completion;
            // A completion object is needed only when the context actually installed thread
            // elements; otherwise completion stays null and restoration is unconditional.
            if (oldValue != CoreUtil.NO_THREAD_ELEMENTS) {
                completion = UiHelpers.undispatchedFor(delegate, context, oldValue);
            } else {
                completion = null;
            }
            try {
                delegate.resumeWith(result);
            } catch (Throwable resumeError) {
                // If resuming throws, the thread context is still restored before rethrowing,
                // unless the completion reports that it will clear the context itself.
                if (completion == null || completion.clearThreadContext()) {
                    CoreUtil.restoreThreadContext(context, oldValue);
                }
                throw resumeError;
            }
            // Normal exit uses the same rule: a completion whose clearThreadContext returns false
            // suppresses restoration here.
            if (completion != null && !completion.clearThreadContext()) {
                return;
            }
            CoreUtil.restoreThreadContext(context, oldValue);
            return;
        }
        // Without the undispatched flag the result goes straight to the target's own resumeWith.
        target.resumeWith(result);
    }

    public static final IntRect roundToIntRect(FloatRect rect) {
        // Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1; each edge is
        // rounded on its own, which can change width and height by one.
        return new IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    // Drops every frame up to and including the last one that belongs to the given class.
    public static void sanitizeStackTrace(RuntimeException exception, String className) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        // Starts at -1 so that when no frame matches, the increment below gives 0 and the whole
        // trace is kept.
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            // The loop keeps the last match, not the first. For frames [A, Helper, Helper, B] with
            // className Helper, lastIndex ends at 2.
            if (className.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        lastIndex++;
        // Continuing the example, the copy starts at 3 and leaves only [B].
        exception.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
    }

    public static void addScreen(GraphBuilder builder, ScreenRoute screen, List arguments, List deepLinks,
            Navigator navigator, ComposableBlock content, int mask) {
        EmptyListHolder emptyList = EmptyListHolder.INSTANCE;
        List argumentList;
        // Bit 2 of mask selects the default empty argument list and ignores the arguments passed
        // in; bit 8 below makes the deep-link list null.
        if ((mask & 2) != 0) {
            argumentList = emptyList;
        } else {
            argumentList = arguments;
        }
        RouteLambda exitTransition = null;
        List deepLinkList = (mask & 8) != 0 ? null : deepLinks;
        boolean empty = argumentList.isEmpty();
        String route = screen.route;
        if (!empty) {
            // With arguments present, the route becomes the base route, "?", and each argument
            // mapped by the lambda, joined with "&"; for base route "detail" and two arguments
            // that is "detail?" + first + "&" + second.
            route = ListUtil.joinToString(argumentList, "&", route + "?", null, new RouteLambda((byte) 6), 28);
        }
        RouteLambda enterTransition;
        // Only animated screens get enter and exit transitions; otherwise both stay null.
        if (screen.animated) {
            enterTransition = new RouteLambda((byte) 1);
            exitTransition = new RouteLambda((byte) 2);
        } else {
            enterTransition = null;
        }
        // The screen content captures the final route, including the argument suffix, along with
        // the deep links and navigator.
        ScreenContent screenContent = new ScreenContent(route, screen, deepLinkList, navigator, content);
        NavUtil.addDestination(builder, route, argumentList, emptyList, enterTransition, exitTransition,
                new ComposableBlock(-1853401880, true, screenContent), 224);
    }

    public static final UiModifier scrollable(UiModifier modifier, ScrollController state, ScrollAxis axis,
            OverscrollSource overscroll, boolean enabled, FlingSpec fling, InteractionTracker interactions,
            BringIntoViewSpec bringIntoView) {
        ScrollAxis vertical = ScrollAxis.Vertical;
        BaseModifier base = BaseModifier.INSTANCE;
        // Only ScrollAxis.Vertical selects the vertical element; every other axis value gets the
        // horizontal one.
        return modifier.then(axis == vertical ? CoreUtil.applyAxis(base, ScrollConstants.VERTICAL_ELEMENT)
                : CoreUtil.applyAxis(base, ScrollConstants.HORIZONTAL_ELEMENT))
                .then(new ScrollNodeElement(overscroll, bringIntoView, fling, interactions, axis, state, enabled, false));
    }

    public static final long shrinkSize(float amount, long size) {
        // The size packs width in the high 32 bits and height in the low 32 bits as float bits;
        // each side shrinks by amount and is clamped at zero.
        float width = Math.max(0.0F, Float.intBitsToFloat((int) (size >> 32)) - amount);
        float height = Math.max(0.0F, Float.intBitsToFloat((int) (size & 0xffffffffL)) - amount);
        // Repacks the two floats the same way; for example a 10 by 3 size shrunk by 4 becomes 6 by
        // 0.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    public static final ReadonlyState stateIn(FlowSource flow, Scope scope, SharingMode started, Object initialValue) {
        BufferPolicy policy = BufferPolicy.DEFAULT;
        ValuePair config;
        // The labeled block ensures config is assigned exactly once: the channel path breaks out
        // early, and every other case falls through to the default below.
        configured: {
            if (flow instanceof ChannelFlowSource) {
                ChannelFlowSource channelFlow = (ChannelFlowSource) flow;
                // A channel-based flow whose operators can be dropped is shared from its inner
                // flow, running in the channel flow's own context.
                FlowSource inner = channelFlow.dropChannelOperators();
                if (inner != null) {
                    config = new ValuePair(inner, channelFlow.context, (byte) 29);
                    break configured;
                }
            }
            config = new ValuePair(flow, EmptyContext.INSTANCE, (byte) 29);
        }
        MutableFlowState state = EffectUtil.mutableStateFlow(initialValue);
        ExecutionContext context = (ExecutionContext) config.other;
        FlowSource upstream = (FlowSource) config.base;
        // Eager sharing launches with the default start mode, and any other sharing mode launches
        // undispatched. The sharing task writes into state, which starts at initialValue.
        LaunchedJob job = Launcher.launch(scope, context,
                started.equals(SharingModes.EAGERLY) ? StartMode.DEFAULT : StartMode.UNDISPATCHED,
                new SharingTask(started, upstream, state, initialValue, null));
        // The returned state keeps the launched job alongside the mutable state it exposes.
        return new ReadonlyState(state, job);
    }

    public static void throwUninitialized(String propertyName) {
        String message = CommonUtil.concat("lateinit property ", propertyName, " has not been initialized");
        UninitializedPropertyError error = new UninitializedPropertyError(message);
        // Removes the frames belonging to this class, so the reported trace starts at the code
        // that read the uninitialized property.
        sanitizeStackTrace(error, ComposeHelpers.class.getName());
        throw error;
    }

    public static final Bitmap.Config bitmapConfig(int config) {
        // Codes 0 to 2 map directly to configs available on every API level.
        if (config == 0) {
            return Bitmap.Config.ARGB_8888;
        }
        if (config == 1) {
            return Bitmap.Config.ALPHA_8;
        }
        if (config == 2) {
            return Bitmap.Config.RGB_565;
        }
        // RGBA_F16 and HARDWARE exist only from API 26, so codes 3 and 4 are honored only there.
        // Any other code, or 3 and 4 on older devices, falls back to ARGB_8888.
        if (Build.VERSION.SDK_INT >= 26) {
            if (config == 3) {
                return Bitmap.Config.RGBA_F16;
            }
            if (config == 4) {
                return Bitmap.Config.HARDWARE;
            }
        }
        return Bitmap.Config.ARGB_8888;
    }

    public static final void contextActionButton(Action onClick, UiComposer composer, int changed) {
        composer.beginRestartGroup(35830419);
        // Only bit 0 of changed is kept, so no per-argument change bits are tracked and the
        // content depends only on the ambient context read below.
        int dirty = changed & 1;
        if (composer.shouldCompose(dirty, dirty != 0)) {
            Context context = (Context) composer.readLocal(AndroidLocals.CONTEXT);
            boolean contextChanged = composer.changedRef(context);
            Object action = composer.readSlot();
            // The click lambda captures the context, so it is rebuilt whenever the context
            // reference changes and otherwise reused from the slot.
            if (contextChanged || action == ComposerDefaults.EMPTY) {
                action = new ContextLambda(context, (byte) 4);
                composer.writeSlot(action);
            }
            UiHelpers.iconButton((Action) action, null, false, null, null, EffectUtil.ICON_CONTENT, composer, 1572864, 62);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActionLambda(onClick, changed);
        }
    }

    public static final void loadingIndicator(boolean visible, UiComposer composer, int changed) {
        composer.beginRestartGroup(1481834636);
        // The visibility flag fills bits 1 and 2 with 4 when it changed and 2 when it did not,
        // OR-ed with whatever the caller passed.
        int dirty = (composer.changedFlag(visible) ? 4 : 2) | changed;
        // The second argument is false only when the flag's bits read exactly 2 (unchanged); for
        // example changed 0 with an unchanged flag gives dirty 2 and the group can be skipped.
        if (composer.shouldCompose(dirty & 1, (dirty & 3) != 2)) {
            UiKit.animateVisibility(visible, null, null, "LinearProgressIndicator", ModifierUtil.PROGRESS_CONTENT, composer,
                    dirty & 0xe | 0x6c00, 6);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LoadingIndicatorRestart(visible, changed);
        }
    }

    public static final void statusCard(ConnectionState state, Action onIdleAction, Action onDoneAction,
            Action onDeviceAction, Action onFailedAction, Action onActiveAction, Action onPendingAction,
            UiComposer composer, int changed) {
        composer.beginRestartGroup(-677888340);
        int dirty;
        // Each argument owns a three-bit group in changed: bits 1 to 3 for state, then 4 to 6 for
        // onIdleAction, and so on up the list. A group is checked here only when the caller left
        // it zero.
        if ((changed & 6) == 0) {
            // Bit 3 of changed decides how state is compared: by value when clear, by reference
            // when set.
            dirty = (((changed & 8) == 0 ? composer.changedValue(state) : composer.changedRef(state)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedRef(onIdleAction) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedRef(onDoneAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedRef(onDeviceAction) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedRef(onFailedAction) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedRef(onActiveAction) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changedRef(onPendingAction) ? 1048576 : 524288;
        }
        // 0x92493 selects bit 0 and the low bit of each of the seven groups, and 599186 is that
        // mask without bit 0. The condition is therefore false only when every argument reports
        // unchanged and bit 0 is clear.
        if (composer.shouldCompose(dirty & 1, (0x92493 & dirty) != 599186)) {
            // Branches are tried in order, and each uses its own replace group key, so switching
            // state kinds replaces the card content instead of reusing slots from another branch.
            if (state instanceof ActiveStatus) {
                composer.beginReplaceGroup(-34952693);
                statusCardLayout(UiKit.rememberBlock(1253786653, new StatusTitleLambda(state, (byte) 0), composer),
                        UiKit.rememberBlock(1012870670, new StatusActionLambda(onActiveAction, (byte) 2), composer),
                        ((ActiveStatus) state).detail.value(), composer, 54, 0);
                composer.closeGroup(false);
            } else {
                boolean failed = state instanceof FailedStatus;
                Integer none = null;
                if (failed) {
                    composer.beginReplaceGroup(-34312698);
                    StatusCode code = ((FailedStatus) state).code;
                    // A failed state without a code shows no extra value.
                    Integer codeValue = code != null ? Integer.valueOf(code.value()) : none;
                    statusCardLayout(UiKit.rememberBlock(-731258234, new StatusTitleLambda(state, (byte) 4), composer),
                            UiKit.rememberBlock(-323283913, new StatusActionLambda(onFailedAction, (byte) 3), composer),
                            codeValue, composer, 54, 0);
                    composer.closeGroup(false);
                } else if (state.equals(IdleStatus.INSTANCE)) {
                    composer.beginReplaceGroup(-33710492);
                    statusCardLayout(UiKit.rememberBlock(318610981, new BlockLambda(state, (byte) 3), composer),
                            UiKit.rememberBlock(726585302, new ActionLambda(onIdleAction, (byte) 1), composer), null,
                            composer, 54, 4);
                    composer.closeGroup(false);
                } else if (state instanceof PendingStatus) {
                    composer.beginReplaceGroup(-33095328);
                    Integer pendingValue = ((PendingStatus) state).value();
                    statusCardLayout(UiKit.rememberBlock(1368480196, new StatusTitleLambda(state, (byte) 1), composer),
                            UiKit.rememberBlock(1776454517, new DualActionLambda(onPendingAction, onActiveAction, (byte) 1),
                                    composer),
                            pendingValue, composer, 54, 0);
                    composer.closeGroup(false);
                } else if (state.equals(DoneStatus.INSTANCE)) {
                    composer.beginReplaceGroup(-31599578);
                    statusCardLayout(UiKit.rememberBlock(-1876617885, new StatusTitleLambda(state, (byte) 2), composer),
                            UiKit.rememberBlock(-1468643564, new StatusActionLambda(onDoneAction, (byte) 1), composer),
                            null, composer, 54, 4);
                    composer.closeGroup(false);
                } else if (state instanceof DeviceStatus) {
                    composer.beginReplaceGroup(-30998922);
                    Context context = (Context) composer.readLocal(AndroidLocals.CONTEXT);
                    boolean inPreview = (Boolean) composer.readLocal(PreviewLocals.IN_PREVIEW);
                    Object remembered = composer.readSlot();
                    EmptySlot empty = ComposerDefaults.EMPTY;
                    // The adapter is looked up once and cached in a slot; it is null in preview
                    // mode or when no BluetoothManager service is available.
                    if (remembered == empty) {
                        BluetoothManager manager;
                        if (!inPreview && (manager = context.getSystemService(BluetoothManager.class)) != null) {
                            remembered = manager.getAdapter();
                        } else {
                            remembered = null;
                        }
                        composer.writeSlot(remembered);
                    }
                    BluetoothAdapter adapter = (BluetoothAdapter) remembered;
                    Object name;
                    if (adapter != null) {
                        // getName can throw, for example when the platform denies the required
                        // permission. Any throwable is wrapped in Failure and then collapsed to
                        // null just below, so name ends as a String or null.
                        try {
                            name = adapter.getName();
                        } catch (Throwable error) {
                            name = new Failure(error);
                        }
                    } else {
                        name = null;
                    }
                    if (name instanceof Failure) {
                        name = null;
                    }
                    boolean contextChanged = composer.changedRef(context);
                    Object nameProducer = composer.readSlot();
                    // The producer task captures the context, so it is rebuilt when the context
                    // reference changes.
                    if (contextChanged || nameProducer == empty) {
                        nameProducer = new ContextTask(context, null, (byte) 15);
                        composer.writeSlot(nameProducer);
                    }
                    // The produced state starts from the name read above and is keyed on context
                    // and adapter; the card title reads its current value.
                    ObservableState deviceName = StateUtils.produceState(name, context, adapter, (Action2) nameProducer,
                            composer, 0);
                    statusCardLayout(UiKit.rememberBlock(-826748670, new DeviceTitleLambda(state, deviceName, (byte) 6),
                            composer),
                            UiKit.rememberBlock(-418774349, new CardContentLambda(state, onDeviceAction, onDoneAction),
                                    composer),
                            null, composer, 54, 4);
                    composer.closeGroup(false);
                } else if (state instanceof InfoStatus) {
                    composer.beginReplaceGroup(-29259078);
                    Context context = (Context) composer.readLocal(AndroidLocals.CONTEXT);
                    Integer infoValue = ((InfoStatus) state).value();
                    ComposableBlock infoContent = UiKit.rememberBlock(631094866, new InfoContentLambda(context, (byte) 0),
                            composer);
                    // The info card uses a fixed title and builds its content from the context;
                    // the value goes into the extra slot.
                    statusCardLayout(StaticContent.INFO_TITLE, infoContent, infoValue, composer, 54, 0);
                    composer.closeGroup(false);
                } else {
                    composer.beginReplaceGroup(-28159787);
                    // Any other state shows only a title: defaults 6 drop both the action and the
                    // extra value, and the changed bits become 6 to match.
                    statusCardLayout(UiKit.rememberBlock(-1946775002, new StatusTitleLambda(state, (byte) 3), composer),
                            null, null, composer, 6, 6);
                    composer.closeGroup(false);
                }
            }
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatusCardRestart(state, onIdleAction, onDoneAction, onDeviceAction, onFailedAction,
                    onActiveAction, onPendingAction, changed);
        }
    }

    public static void checkStartEnd(int startIndex, int endIndex, int size) {
        // Bounds are checked before ordering, so (-1, 2, 5) and (3, 2, 1) are out of bounds while
        // (3, 2, 5) is an illegal argument. Equal indexes form a valid empty range.
        if (startIndex >= 0 && endIndex <= size) {
            if (startIndex <= endIndex) {
                return;
            }
            Checks.illegalArgument(CommonUtil.rangeMessage(startIndex, endIndex, "startIndex: ", " > endIndex: "));
            return;
        }
        Checks.indexOutOfBounds(size,
                MessageUtil.rangeMessage(startIndex, endIndex, "startIndex: ", ", endIndex: ", ", size: "));
    }

    public static final void navigationIcon(boolean visible, Action onClick, UiComposer composer, int changed) {
        composer.beginRestartGroup(-1493116746);
        // The flag gets bits 1 and 2 and the click action bits 4 and 5, each set to the changed or
        // unchanged value.
        int dirty = (composer.changedFlag(visible) ? 4 : 2) | changed | (composer.changedRef(onClick) ? 32 : 16);
        // 0x13 covers bit 0 and the low bit of both groups; 18 means both arguments read unchanged
        // with bit 0 clear, which is the only case that lets the group skip.
        if (composer.shouldCompose(dirty & 1, (dirty & 0x13) != 18)) {
            VisibilityUtil.animateIn(visible, null, null, null, "NavigationIcon", null,
                    UiKit.rememberBlock(-951776941, new NavIconLambda(onClick, (byte) 1), composer), composer,
                    dirty & 0xe | 0x186000, 46);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new NavIconRestart(visible, onClick, changed, (byte) 0);
        }
    }

    public static final void mainNavHost(Navigator navigator, ScreenModel screenModel, SettingsModel settingsModel,
            UiModifier modifier, UiComposer composer, int changed) {
        composer.beginRestartGroup(-1937420597);
        // Three reference-compared arguments occupy groups 1 to 3, and the modifier's group is
        // left as the caller passed it.
        int dirty = changed | (composer.changedRef(navigator) ? 4 : 2) | (composer.changedRef(screenModel) ? 32 : 16)
                | (composer.changedRef(settingsModel) ? 256 : 128);
        // 0x493 against 1170 skips only when navigator, screenModel and settingsModel all read
        // unchanged and bit 0 is clear; the modifier's bits are not part of the test.
        if (composer.shouldCompose(dirty & 1, (dirty & 0x493) != 1170)) {
            WeakHashMap viewMap = InsetsRegistry.VIEW_MAP;
            Boolean value = (Boolean) WindowInsetsHolder.current(composer).imeInsets.visible.getValue();
            boolean imeVisible = value;
            int settingsDirty = dirty & 0x380;
            // A settings group of exactly 256 means the caller already reported a change, so the
            // reference check is skipped. The IME flag is always compared.
            boolean effectChanged = (settingsDirty == 256 || composer.changedRef(settingsModel)) | composer.changedFlag(imeVisible);
            Object effect = composer.readSlot();
            EmptySlot empty = ComposerDefaults.EMPTY;
            if (effectChanged || effect == empty) {
                effect = new ImeEffect(settingsModel, imeVisible, null);
                composer.writeSlot(effect);
            }
            // The effect is keyed on the IME visibility value, so it runs again whenever the
            // keyboard shows or hides.
            EffectUtil.launchedEffect((Action2) effect, composer, value);
            Object startRoute = composer.readSlot();
            if (startRoute == empty) {
                List routes = Routes.START_ROUTES;
                SharedPreferences prefs = AppPreferences.prefs;
                // -1 is the default when nothing was saved, which falls to the last route.
                int index = prefs.getInt("start_screen", -1);
                // Out-of-range indexes also use the last route; with five start routes, a stored 7
                // or the default -1 both pick the fifth. The choice is cached, so the preference
                // is read only while the slot is empty.
                startRoute = (String) (index >= 0 && index < routes.size() ? routes.get(index) : (String) ListUtil.last(routes));
                composer.writeSlot(startRoute);
            }
            String route = (String) startRoute;
            composer.beginReplaceGroup(-1925561001);
            composer.closeGroup(false);
            UiHelpers.ensureInitialized(composer);
            InsetsState insets = WindowInsetsHolder.current(composer).contentInsets;
            UiModifier paddedModifier = InsetsModifiers.windowInsetsPadding(modifier, new InsetsPaddingLambda(insets, 16));
            Object enter = composer.readSlot();
            // The four transition lambdas are created once and then reused from their slots; no
            // argument change rebuilds them.
            if (enter == empty) {
                enter = new RouteLambda((byte) 0);
                composer.writeSlot(enter);
            }
            Action1 enterTransition = (Action1) enter;
            Object exit = composer.readSlot();
            if (exit == empty) {
                exit = new RouteLambda((byte) 3);
                composer.writeSlot(exit);
            }
            Action1 exitTransition = (Action1) exit;
            Object popEnter = composer.readSlot();
            if (popEnter == empty) {
                popEnter = new RouteLambda((byte) 4);
                composer.writeSlot(popEnter);
            }
            Action1 popEnterTransition = (Action1) popEnter;
            Object popExit = composer.readSlot();
            if (popExit == empty) {
                popExit = new RouteLambda((byte) 5);
                composer.writeSlot(popExit);
            }
            Action1 popExitTransition = (Action1) popExit;
            // The graph builder is rebuilt when any of the three models changes, using the same
            // caller-reported shortcuts as above for screenModel and settingsModel.
            boolean graphChanged = composer.changedRef(navigator) | ((dirty & 0x70) == 32 || composer.changedRef(screenModel))
                    | (settingsDirty == 256 || composer.changedRef(settingsModel));
            Object builder = composer.readSlot();
            if (graphChanged || builder == empty) {
                NavGraphLambda graph = new NavGraphLambda(navigator, screenModel, settingsModel, route, (byte) 3);
                composer.writeSlot(graph);
                builder = graph;
            }
            // dirty & 0xe forwards the navigator's change bits to the host unchanged.
            NavHosts.host(navigator, route, paddedModifier, null, enterTransition, exitTransition, popEnterTransition,
                    popExitTransition, null, null, (Action1) builder, composer, dirty & 0xe | 0x6db0030);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new NavHostRestart(navigator, screenModel, settingsModel, modifier, changed, (byte) 4);
        }
    }

    public static final void outlinedAction(String label, Action onClick, UiModifier modifier, UiComposer composer,
            int changed) {
        composer.beginRestartGroup(-2086445739);
        // 0x180 is always OR-ed in for the modifier group, so the modifier never counts as
        // unchanged and the test below depends only on label and onClick.
        int dirty = changed | (composer.changedValue(label) ? 4 : 2) | (composer.changedRef(onClick) ? 32 : 16) | 0x180;
        UiModifier resultModifier;
        if (composer.shouldCompose(dirty & 1, (dirty & 0x93) != 146)) {
            BaseModifier base = BaseModifier.INSTANCE;
            // The button always uses a fresh base modifier with top padding; the caller's modifier
            // is kept only when the group is skipped.
            UiModifier padded = Paddings.padding(base, 0.0F, 4.0F, 0.0F, 0.0F, 13);
            ShapeSpec shape = ButtonStyles.DEFAULT_SHAPE;
            LocalKey colorsKey = ColorLocals.COLORS;
            long accent = ((ColorPalette) composer.readLocal(colorsKey)).accent;
            long transparent = ColorValue.TRANSPARENT;
            // The outlined colors are copied with three transparent values and the palette accent,
            // and the border uses the same accent at width 1.
            UiHelpers.outlinedButton(onClick, padded, false, null,
                    ButtonStyles.outlinedColors((ColorPalette) composer.readLocal(colorsKey)).copy(transparent, accent,
                            transparent, transparent),
                    UiHelpers.border(1.0F, ((ColorPalette) composer.readLocal(colorsKey)).accent), null,
                    UiKit.rememberBlock(1141698339, new ButtonTextLambda(label, (byte) 0), composer), composer,
                    dirty >> 3 & 0xe | 0x30000000, 428);
            resultModifier = base;
        } else {
            composer.skipGroup();
            resultModifier = modifier;
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(label, onClick, resultModifier, changed, (byte) 6);
        }
    }

    public static final float interpolate(EasingSpec spec, float start, float end) {
        // The bounds are boxed for the interpolator built from the spec's easing, and the boxed
        // result is unboxed.
        return ((FloatBox) new Interpolator(spec.easing).evaluate(new FloatBox(start), new FloatBox(end))).value;
    }

    public static final void countLabel(int count, int changed, UiComposer composer, UiModifier modifier) {
        composer.beginRestartGroup(2102039944);
        // The modifier group is fixed at 0x30, so only the count and bit 0 decide whether the
        // group can be skipped.
        int dirty = (composer.changedInt(count) ? 4 : 2) | changed | 0x30;
        UiModifier resultModifier;
        if (composer.shouldCompose(dirty & 1, (dirty & 0x13) != 18)) {
            // The count is formatted into a string resource and drawn in the accent color at 70
            // percent alpha.
            String text = StringRes.format(2131951922, new Object[]{count}, composer);
            BaseModifier base = BaseModifier.INSTANCE;
            UiModifier padded = Paddings.padding(base, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            TextStyleSpec style = ((TypeScale) composer.readLocal(TypeLocals.TYPOGRAPHY)).smallBody;
            TextViews.text(text, padded,
                    ColorValue.withAlpha(0.7F, ((ColorPalette) composer.readLocal(ColorLocals.COLORS)).accent), 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064);
            resultModifier = base;
        } else {
            composer.skipGroup();
            resultModifier = modifier;
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CountLabelRestart(count, changed, resultModifier);
        }
    }

    public static final void statusCardLayout(ComposableBlock title, ComposableBlock action, Integer extra,
            UiComposer composer, int changed, int defaults) {
        composer.beginRestartGroup(-7874885);
        // Bit 2 of defaults marks the action as defaulted and bit 4 the extra value. A defaulted
        // argument gets both bits of its group set, so it never counts as unchanged.
        int actionDefault = defaults & 2;
        int dirty;
        ComposableBlock actionBlock;
        if (actionDefault != 0) {
            dirty = changed | 0x30;
            actionBlock = action;
        } else if ((changed & 0x30) == 0) {
            actionBlock = action;
            dirty = changed | (composer.changedRef(action) ? 32 : 16);
        } else {
            actionBlock = action;
            dirty = changed;
        }
        int extraDefault = defaults & 4;
        int dirtyAll;
        Integer extraValue;
        if (extraDefault != 0) {
            dirtyAll = dirty | 0x180;
            extraValue = extra;
        } else {
            extraValue = extra;
            dirtyAll = dirty | (composer.changedValue(extra) ? 256 : 128);
        }
        // 0x93 against 146 allows skipping only when action and extra both read unchanged with bit
        // 0 clear.
        if (composer.shouldCompose(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            // Defaulted arguments become null only here, inside the composing branch, so a skipped
            // pass keeps the values passed in.
            if (actionDefault != 0) {
                actionBlock = null;
            }
            if (extraDefault != 0) {
                extraValue = null;
            }
            // The card fills the width with horizontal padding 8, uses corner radius 16 and
            // elevation 8, and takes its color from the palette.
            Surfaces.surface(Paddings.symmetricPadding(SizeModifiers.fillWidth(BaseModifier.INSTANCE, 1.0F), 8.0F, 0.0F, 2),
                    Shapes.rounded(16.0F), ((ColorPalette) composer.readLocal(ColorLocals.COLORS)).cardColor, 0L, 8.0F,
                    0.0F, null,
                    UiKit.rememberBlock(885442432, new CardContentLambda(actionBlock, title, extraValue, (byte) 9),
                            composer),
                    composer, 12804102, 72);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new StatusCardLayoutRestart(title, actionBlock, extraValue, changed, defaults);
        }
    }

    public static final IntRect rectFromOffsetSize(long offset, long size) {
        int left;
        int top;
        // Offset and size each pack two ints, high word for x or width and low word for y or
        // height; offset (10, 20) with size (30, 40) gives left 10, top 20, right 40, bottom 60.
        return new IntRect(left = (int) (offset >> 32), top = (int) (offset & 0xffffffffL), (int) (size >> 32) + left,
                (int) (size & 0xffffffffL) + top);
    }

    public static final void subcomposeLayoutWithState(LayoutState state, UiModifier modifier, Action2 measurePolicy,
            UiComposer composer, int changed) {
        composer.beginRestartGroup(-511989831);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedRef(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The modifier is compared by value and the state and policy by reference, each only when
        // the caller left its group zero.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedValue(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedRef(measurePolicy) ? 256 : 128;
        }
        if (composer.shouldCompose(dirty & 1, (dirty & 0x93) != 146)) {
            // The node is tagged with a hash of the composer's composite key, set after the
            // modifier below.
            int hashCode = Long.hashCode(composer.compositeKey);
            ParentContext parentContext = CompositionUtil.rememberContext(composer);
            UiModifier materialized = ModifierUtil.materialize(composer, modifier);
            LocalsMap locals = composer.currentLocals();
            composer.beginNode();
            // A node is created only while inserting; on recomposition the existing node is reused
            // and only its setters run.
            if (composer.inserting) {
                composer.createNode(UiNode.CONSTRUCTOR);
            } else {
                composer.reuseNode();
            }
            // The state, parent context, measure policy and locals are set before applyReuse, and
            // the modifier and hash after it.
            StateUtils.set(state.stateHandler, composer, state);
            StateUtils.set(state.compositionHandler, composer, parentContext);
            StateUtils.set(state.measureHandler, composer, measurePolicy);
            StateUtils.set(NodeSetters.SET_LOCALS, composer, locals);
            StateUtils.applyReuse(composer);
            StateUtils.set(NodeSetters.SET_MODIFIER, composer, materialized);
            Integer hash = hashCode;
            StateUtils.set(NodeSetters.SET_HASH, composer, hash);
            composer.closeGroup(true);
            // The side effect is registered only on a non-skipping pass; the empty replace group
            // with a different key keeps both paths the same depth.
            if (!composer.isSkipping()) {
                composer.beginReplaceGroup(-1259245908);
                boolean stateChanged = composer.changedRef(state);
                Object effect = composer.readSlot();
                // The remeasure lambda captures the state, so it is rebuilt when the state
                // reference changes.
                if (stateChanged || effect == ComposerDefaults.EMPTY) {
                    effect = new ForceRemeasureLambda(state, (byte) 8);
                    composer.writeSlot(effect);
                }
                EffectUtil.sideEffect((Action) effect, composer);
                composer.closeGroup(false);
            } else {
                composer.beginReplaceGroup(-1259187287);
                composer.closeGroup(false);
            }
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SubcomposeRestart(state, modifier, measurePolicy, changed, (byte) 8);
        }
    }

    public static final void mainScreen(ScreenConfig config, boolean active, ScreenModel model,
            ComposableBlock navigation, ComposableBlock content, UiComposer composer, int changed) {
        composer.beginRestartGroup(-436657821);
        int dirty = changed | (composer.changedRef(config) ? 4 : 2);
        // config and model are always compared; active is compared only when the caller left its
        // group zero.
        int dirtyAll = ((changed & 0x30) == 0 ? dirty | (composer.changedFlag(active) ? 32 : 16) : dirty)
                | (composer.changedRef(model) ? 256 : 128);
        // 0x2493 against 9362 covers bit 0 and the groups of config, active, model and navigation.
        // navigation's bits come only from the caller, and content's are not tested.
        if (composer.shouldCompose(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            LocalKey contextKey = AndroidLocals.CONTEXT;
            Context context = (Context) composer.readLocal(contextKey);
            ObservableState status = FlowStates.collect(model.statusFlow, composer);
            ObservableState items = FlowStates.collectWithInitial(model.itemsFlow, EmptyListHolder.INSTANCE, composer, 48, 2);
            // The derived value is rebuilt whenever the collected list changes by value, not only
            // when its reference does.
            boolean itemsChanged = composer.changedValue((List) items.getValue());
            Object derived = composer.readSlot();
            EmptySlot empty = ComposerDefaults.EMPTY;
            if (itemsChanged || derived == empty) {
                derived = Derived.of(new ItemsLambda(items, (byte) 0));
                composer.writeSlot(derived);
            }
            DerivedValue derivedItems = (DerivedValue) derived;
            PendingAction pending = model.pendingAction();
            ObservableState title = FlowStates.collect(model.titleFlow, composer);
            ObservableState alert = FlowStates.collect(model.alertFlow, composer);
            long barColor;
            // Compact layouts animate toward the palette highlight and others toward the
            // background; each branch has its own group key.
            if (config.isCompact) {
                composer.beginReplaceGroup(1278655594);
                barColor = ((ColorPalette) composer.readLocal(ColorLocals.COLORS)).highlight;
            } else {
                composer.beginReplaceGroup(1278656845);
                barColor = ((ColorPalette) composer.readLocal(ColorLocals.COLORS)).background;
            }
            composer.closeGroup(false);
            DerivedValue animatedColor = ColorAnimations.animate(barColor, null, null, composer, 0, 14);
            MessageHost messageHost = (MessageHost) composer.readLocal(HostLocals.MESSAGE_HOST);
            Haptics haptics = (Haptics) composer.readLocal(UiLocals.HAPTICS);
            ObservableState extra = FlowStates.collect(model.extraFlow, composer);
            ViewModelHost host = CoreUtil.findHost((Context) composer.readLocal(contextKey));
            ViewModelStoreHandle store = EffectUtil.rememberStore(StateUtils.storeOwner(host), composer);
            ModelExtras extras = StateUtils.extrasOf(host);
            // The settings model is resolved from the view-model host found through the context,
            // and its settings flow is collected.
            ObservableState settings = FlowStates.collect(
                    ((SettingsModel) ViewModels.resolve(ClassRefs.of(SettingsModel.class), host, store, extras, composer)).settingsFlow,
                    composer);
            AlertType alertType = (AlertType) alert.getValue();
            int modelDirty = dirtyAll & 0x380;
            // Stored as 0 or 1; the dismiss lambda is rebuilt when the model changes, using the
            // caller's bits when they already say changed.
            int modelChanged = modelDirty != 256 && !composer.changedRef(model) ? 0 : 1;
            Object dismiss = composer.readSlot();
            if (modelChanged != 0 || dismiss == empty) {
                dismiss = new DismissAlertLambda(model, (byte) 4);
                composer.writeSlot(dismiss);
            }
            alertEffect(alertType, haptics, (Action) dismiss, composer, 0);
            // The event effect runs only while an event is pending and is keyed on that event; the
            // empty group in the other branch keeps slot structure aligned.
            if (pending.event != null) {
                composer.beginReplaceGroup(984155788);
                EventKey event = pending.event;
                boolean eventChanged = composer.changedRef(pending) | (modelDirty == 256 || composer.changedRef(model))
                        | composer.changedValue(status) | composer.changedRef(messageHost);
                Object effect = composer.readSlot();
                if (eventChanged || effect == empty) {
                    effect = new EventEffect(pending, model, status, messageHost, null, (byte) 0);
                    composer.writeSlot(effect);
                }
                EffectUtil.launchedEffect((Action2) effect, composer, event);
                composer.closeGroup(false);
            } else {
                composer.beginReplaceGroup(984450815);
                composer.closeGroup(false);
            }
            itemsEffect(context, (List) derivedItems.getValue(), composer, 0);
            DerivedValue colorState;
            ObservableState titleState;
            // The top bar captures the title, animated color, status and derived items. The color
            // and title are also kept in locals for the calls below.
            ComposableBlock topBar = UiKit.rememberBlock(-572142809, new TopBarLambda(config, navigation, messageHost, model,
                    titleState = title, colorState = animatedColor, status, derivedItems), composer);
            ComposableBlock hostContent = UiKit.rememberBlock(-1979868759, new HostContentLambda(haptics, (byte) 8), composer);
            long containerColor = ((ColorValue) colorState.getValue()).packed;
            UnionInsets barInsets = BarInsets.current(composer);
            WeakHashMap viewMap = InsetsRegistry.VIEW_MAP;
            InsetsState imeInsets = WindowInsetsHolder.current(composer).imeInsets;
            // The scaffold's insets combine the bar insets with the IME insets, so content also
            // moves clear of the keyboard.
            StateUtils.scaffold(null, topBar, null, hostContent, null, 0, containerColor, 0L,
                    new UnionInsets(barInsets, imeInsets),
                    UiKit.rememberBlock(1462415282, new ScreenBodyLambda(active, model, pending, config, content, status,
                            titleState, alert, extra, settings), composer),
                    composer, 805309488, 181);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new MainScreenRestart(config, active, model, navigation, content, changed);
        }
    }

    public static final void alertEffect(AlertType alert, Haptics haptics, Action onDismiss, UiComposer composer,
            int changed) {
        composer.beginRestartGroup(-706246262);
        // The alert is compared by ordinal, with -1 standing for null, so two nulls or the same
        // constant count as unchanged.
        int dirty = (composer.changedInt(alert == null ? -1 : alert.ordinal()) ? 4 : 2) | changed
                | (composer.changedValue(haptics) ? 32 : 16) | (composer.changedRef(onDismiss) ? 256 : 128);
        boolean dismissDirty = true;
        if (composer.shouldCompose(dirty & 1, (dirty & 0x93) != 146)) {
            // With no alert, an empty replace group keeps slot structure aligned and no effect
            // runs.
            if (alert == null) {
                composer.beginReplaceGroup(1262562921);
                composer.closeGroup(false);
            } else {
                composer.beginReplaceGroup(1262562922);
                String message = StringRes.get(2131951925, composer);
                // The effect is rebuilt when the alert, message or a caller-reported change to
                // haptics or onDismiss occurs; because dismissDirty is always true, the last term
                // is true exactly when onDismiss's bits equal 256.
                boolean effectChanged = composer.changedInt(alert.ordinal()) | (dirty & 0x70) == 32
                        | composer.changedValue(message) | ((dirty & 0x380) != 256 ? false : dismissDirty);
                Object effect = composer.readSlot();
                if (effectChanged || effect == ComposerDefaults.EMPTY) {
                    effect = new AlertEffect(alert, haptics, message, onDismiss, null);
                    composer.writeSlot(effect);
                }
                // Keyed on the alert, so a new alert value restarts the effect.
                EffectUtil.launchedEffect((Action2) effect, composer, alert);
                composer.closeGroup(false);
            }
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda(alert, haptics, onDismiss, changed, (byte) 3);
        }
    }

    // Packs the float into the high 32 bits and the two flags into the low bits.
    public static final long packFlags(float value, boolean first, boolean second) {
        // For example value 1.5 with first set and second clear gives the float's bits in the high
        // word and 1 in the low word.
        return (long) Float.floatToRawIntBits(value) << 32 | ((first ? 1L : 0L) | (second ? 2L : 0L)) & 0xffffffffL;
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and otherwise the first argument's equals
        // decides.
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    public static final UiModifier border(UiModifier modifier, float width, long color, ShapeKind shape) {
        // The color is wrapped in a solid brush so the border element receives a brush rather than
        // a raw color.
        SolidBrush brush = new SolidBrush(color);
        return modifier.then(new BorderElement(width, brush, shape));
    }

    public static final void labeledButton(String label, Action onClick, UiComposer composer, int changed) {
        composer.beginRestartGroup(1479090132);
        // The label is compared by value and onClick by reference, each in its own two-bit group.
        int dirty = (composer.changedValue(label) ? 4 : 2) | changed | (composer.changedRef(onClick) ? 32 : 16);
        if (composer.shouldCompose(dirty & 1, (dirty & 0x13) != 18)) {
            UiKit.labeledRow(label, 0L, UiKit.rememberBlock(1799965218, new BlockLambda(onClick, (byte) 2), composer),
                    composer, dirty & 0xe | 0x180, 2);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PairRestart((byte) 3, changed, label, onClick);
        }
    }

    public static void checkFromTo(int fromIndex, int toIndex, int size) {
        // Same order as checkStartEnd: bounds first, then from must not exceed to, and equal
        // indexes are allowed.
        if (fromIndex >= 0 && toIndex <= size) {
            if (fromIndex <= toIndex) {
                return;
            }
            Checks.illegalArgument(CommonUtil.rangeMessage(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
            return;
        }
        Checks.indexOutOfBounds(size, MessageUtil.rangeMessage(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: "));
    }

    public static final ReadonlyState readOnly(MutableFlowState state) {
        // Wraps the state without a job, so nothing is kept running on its behalf.
        return new ReadonlyState(state, null);
    }

    public static boolean floatEquals(float value, Float other) {
        // A null other is never equal. Comparison uses ==, so NaN never matches and 0.0 matches
        // -0.0.
        return other != null && value == other.floatValue();
    }

    public static final void subcomposeLayout(UiModifier modifier, Action2 measurePolicy, UiComposer composer,
            int changed, int defaults) {
        composer.beginRestartGroup(-1298353104);
        // Bit 1 of defaults marks the modifier as defaulted, and its group is then forced to 6 so
        // it never counts as unchanged.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.changedValue(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedRef(measurePolicy) ? 32 : 16;
        }
        if (composer.shouldCompose(dirty & 1, (dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                // The default modifier is substituted only inside the composing branch.
                modifier = BaseModifier.INSTANCE;
            }
            Object state = composer.readSlot();
            // The layout state is created once and reused from its slot on later passes.
            if (state == ComposerDefaults.EMPTY) {
                state = new LayoutState(NodeSetters.DEFAULT_POLICY);
                composer.writeSlot(state);
            }
            // Shifting by 3 moves the modifier's bits from group 1 into the callee's group 2 and
            // the policy's into group 3; a changed modifier's 4 becomes 32. Masking with 0x3f0
            // leaves the callee's state group zero, so the callee checks the state itself.
            subcomposeLayoutWithState((LayoutState) state, modifier, measurePolicy, composer, dirty << 3 & 0x3f0);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new LayoutRestart(modifier, measurePolicy, changed, defaults);
        }
    }

    public static final void contentPanel(ScreenConfig config, PanelState panel, ComposableBlock header, long color,
            PanelConfig panelConfig, List items, Action onClose, Action1 onSelect, UiComposer composer, int changed) {
        composer.beginRestartGroup(1976327924);
        // Each of the eight arguments has its own two-bit group; color is compared as a long and
        // items by value.
        int dirty = changed | (composer.changedRef(config) ? 4 : 2) | (composer.changedRef(panel) ? 32 : 16)
                | (composer.changedRef(header) ? 256 : 128) | (composer.changedLong(color) ? 2048 : 1024)
                | (composer.changedRef(panelConfig) ? 16384 : 8192) | (composer.changedValue(items) ? 131072 : 65536)
                | (composer.changedRef(onClose) ? 1048576 : 524288) | (composer.changedRef(onSelect) ? 8388608 : 4194304);
        // 0x492493 against 4793490 skips only when all eight arguments read unchanged and bit 0 is
        // clear.
        if (composer.shouldCompose(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Object remembered = composer.readSlot();
            EmptySlot empty = ComposerDefaults.EMPTY;
            // The coroutine scope is remembered once and reused.
            if (remembered == empty) {
                remembered = EffectUtil.rememberScope(composer);
                composer.writeSlot(remembered);
            }
            Scope coroutineScope = (Scope) remembered;
            ObservableState latestContext = StateUtil.rememberLatest(composer.readLocal(AndroidLocals.CONTEXT), composer);
            ObservableState latestClipboard = StateUtil.rememberLatest(composer.readLocal(UiLocals.CLIPBOARD), composer);
            WeakHashMap viewMap = InsetsRegistry.VIEW_MAP;
            Boolean imeVisible = (Boolean) WindowInsetsHolder.current(composer).imeInsets.visible.getValue();
            ObservableState latestIme = StateUtil.rememberLatest(imeVisible, composer);
            Object action = composer.readSlot();
            // The panel action is built once and holds the three remembered states rather than
            // their current values.
            if (action == empty) {
                PanelAction panelAction = new PanelAction(coroutineScope, latestIme, latestContext, latestClipboard, (byte) 0);
                composer.writeSlot(panelAction);
                action = panelAction;
            }
            Action panelHandler = (Action) action;
            // Compact configurations pass false to the frame and others pass true.
            boolean expanded = !config.isCompact;
            UiHelpers.panelFrame(48, UiKit.rememberBlock(1357119832, new ContentPanelLambda(header, color, config, panel,
                    panelConfig, items, onClose, onSelect, panelHandler), composer), composer, expanded);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ContentPanelRestart(config, panel, header, color, panelConfig, items, onClose, onSelect,
                    changed);
        }
    }

    public static UiModifier withCustomBehavior(UiModifier modifier) {
        // A new lambda and element are created on every call.
        SharedLambda lambda = new SharedLambda((byte) 24);
        return modifier.then(new CustomModifierElement(lambda));
    }

    public static final void itemsEffect(Context context, List items, UiComposer composer, int changed) {
        composer.beginRestartGroup(2006478778);
        int dirty = (composer.changedRef(context) ? 4 : 2) | changed | (composer.changedValue(items) ? 32 : 16);
        boolean itemsDirty = true;
        if (composer.shouldCompose(dirty & 1, (dirty & 0x13) != 18)) {
            // The effect is rebuilt when the context reference changes or the caller's items bits
            // read 32; itemsDirty is always true, so the second term depends only on those bits.
            boolean effectChanged = composer.changedRef(context) | ((dirty & 0x70) != 32 ? false : itemsDirty);
            Object effect = composer.readSlot();
            if (effectChanged || effect == ComposerDefaults.EMPTY) {
                effect = new ListEffect(context, items, null, (byte) 0);
                composer.writeSlot(effect);
            }
            // Keyed on the items list, so a different list restarts the effect.
            EffectUtil.launchedEffect((Action2) effect, composer, items);
        } else {
            composer.skipGroup();
        }
        RestartScope scope = composer.finishRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PairRestart((byte) 5, changed, context, items);
        }
    }

    public static final Bitmap asAndroidBitmap(AndroidImage image) {
        // The parameter is already declared as AndroidImage, so this check fails only for null,
        // which then goes to Errors.fail.
        if (image instanceof AndroidImage) {
            return image.bitmap;
        }
        Errors.fail("Unable to obtain android.graphics.Bitmap");
        return null;
    }

    public abstract InputFilter[] getFilters(InputFilter[] filters);

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time; a checked exception passes out even
        // though the method declares none.
        throw (T) thrown;
    }
}
