/*
 * Produces one value per kind code. create switches on the byte fixed at construction. Depending
 * on the kind it returns a reflected SQLiteDatabase method, a default value, a freshly built
 * keyboard panel or single key, the keyboard layout list, an entry store or an initializer, and a
 * few kinds throw instead. The panel kinds assemble KeyboardPanel trees from rows and keys made by
 * Keys.row and Keys.key, plus spacer items built by hand. Nothing is cached here: apart from the
 * kinds that return null or a shared static instance, each call builds its object again.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

/**
 * Implements ValueSource by mapping the single kind byte to what create returns. An instance
 * therefore always yields the same sort of value, and callers pick the behaviour by the kind they
 * pass at construction.
 */
public final class ValueFactory implements ValueSource {
   /**
    * Selects the branch in create. Kinds 0 to 28 have their own case. Every other byte value,
    * including negative ones since byte is signed, falls to the default branch, which builds an
    * initializer.
    */
   public final byte kind;

   /**
    * Stores the kind only. The object has no other state, so create depends on nothing but this
    * byte and the static members it reads.
    */
   public ValueFactory(byte kind0) {
      this.kind = kind0;
   }

   /**
    * Delegates to the one-argument constructor, so an instance made this way behaves in create
    * exactly like one made from the same kind alone.
    */
   public ValueFactory(FactoryContext supplier, byte kind0) {
      this(kind0);
   }

   @Override
   public final Object create() {
      // Kinds 0, 1, 4, 14 and 17 can return null, and kinds 2, 15, 16 and 19 throw rather than
      // return. The remaining kinds return a new object per call, except 3, 6, 7, 18 and 20, which
      // hand back static instances shared by all callers.
      switch(this.kind) {
      case 0:
         // Hidden SQLiteDatabase method, looked up by reflection
         try {
            // getDeclaredMethod finds methods of any visibility declared on SQLiteDatabase itself,
            // though not inherited ones. setAccessible then lifts the language access check so the
            // returned Method can be invoked from this class.
            Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
            method.setAccessible(true);
            return method;
         } catch (Throwable ignored) {
            // Catching Throwable turns any lookup failure into a null result rather than an
            // exception for the caller. That covers NoSuchMethodException, a SecurityException, or
            // a runtime refusal of setAccessible.
            return null;
         }
      case 1:
         // beginTransaction(...) on the class returned by the thread session method
         try {
            // Reads the thread-session Method through MethodHolder instead of looking it up again
            // here. When that holder yields null, this case returns null as well.
            Method method = (Method) MethodHolder.threadSessionMethod.getValue();
            if (method != null) {
               // The class searched next is the return type of the thread-session method, so
               // beginTransaction is looked up on that class and not on SQLiteDatabase.
               Class<?> cl = method.getReturnType();
               if (cl != null) {
                  // Matches the overload by its exact parameter list: int,
                  // SQLiteTransactionListener, int, CancellationSignal. Any other signature makes
                  // getDeclaredMethod throw NoSuchMethodException, which the catch below absorbs.
                  return cl.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
               }
            }
         } catch (Throwable ignored) {
         }
         // Reached when the method or its return type was null, or when any step above threw.
         return null;
      case 2:
         // Kinds 2, 15, 16 and 19 never return. Each throws IllegalStateException with a fixed
         // message naming what was not present, so a caller asking for one of these kinds gets an
         // exception instead of a value.
         throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
      case 3: {
         // Reads LocalKeys.KEY before returning LocalDefaults.VALUE. Reading a non-constant static
         // field initialises LocalKeys first. Kind 18 repeats the same pattern with ViewLocalKeys
         // and ViewLocalDefaults.
         LocalKey key = LocalKeys.KEY;
         return LocalDefaults.VALUE;
      }
      case 4:
         // Kinds 4, 14 and 17 return null, so callers of those kinds must accept a null value.
         return null;
      case 5:
         // A new Dimension of 48.0F is made on every call, so results of separate calls are equal
         // in value but are distinct objects.
         return new Dimension(48.0F);
      case 6:
         // Kinds 6 and 7 return the same UnitValue singleton, so their results are one identical
         // object across calls and across both kinds.
         return UnitValue.INSTANCE;
      case 7:
         return UnitValue.INSTANCE;
      case 8:
         // A new IntValue wrapping 3 is made on each call.
         return new IntValue(3);
      case 9: {
         // Kind 9 panel, whose four top-level items are a media row, a spacer, an editing row and
         // a navigation row. The header fields are set identically in kinds 9 and 10. Kind 11
         // differs only in rows (5), kind 12 in cols (0) and rows (5), and kind 21 in cols (0).
         KeyboardPanel panel = new KeyboardPanel();
         panel.cols = 2;
         panel.in = 0;
         panel.ov = 2;
         panel.hig = 4;
         panel.rows = 2;
         // The array length must equal the number of items placed below, since indices 0 to 3 are
         // each filled exactly once. A longer array would leave null entries in panel.keys.
         KeyItem[] items = new KeyItem[4];
         KeyCategory consumer = KeyCategory.CONSUMER;
         // Media row
         KeyItem[] mediaKeys = new KeyItem[4];
         // Keys.key takes a category, a label, a key-code array, an int (0 for every media key
         // here), an optional icon, a float and a final int. The three volume keys pass 1.0F and
         // 408; Play/Pause passes no icon and 440 instead.
         mediaKeys[0] = Keys.key(consumer, "Vol-", new int[]{Keys.VOLUME_DOWN}, 0, KeyIcon.VOLUME_DOWN, 1.0F, 408);
         mediaKeys[1] = Keys.key(consumer, "Vol+", new int[]{Keys.VOLUME_UP}, 0, KeyIcon.VOLUME_UP, 1.0F, 408);
         mediaKeys[2] = Keys.key(consumer, "Mute", new int[]{Keys.MUTE}, 0, KeyIcon.VOLUME_MUTE, 1.0F, 408);
         mediaKeys[3] = Keys.key(consumer, "Play/Pause", new int[]{Keys.PLAY_PAUSE}, 0, null, 1.0F, 440);
         // Wraps the four media keys in one row. The three rows of this panel differ in their
         // fourth argument and in their last two ints: 100 and 15 here, 101 and 46 for the editing
         // row, 102 and 46 for the navigation row.
         items[0] = Keys.row(0.0F, 0, false, 2131952148, mediaKeys, 100, 15);
         // Spacer
         KeyItem spacer = new KeyItem();
         // The spacer is built by hand rather than through Keys: type 3, weight 2.0F and len -1.
         // In this panel only barmeas is set on its style. Kinds 10 and 11 build the same spacer
         // but set meas and landbarmeas instead.
         KeyLayoutParams spacerParams = new KeyLayoutParams();
         spacerParams.weight = 2.0F;
         spacerParams.len = -1;
         spacer.layoutParams = spacerParams;
         KeyStyle spacerStyle = new KeyStyle();
         spacerStyle.barmeas = true;
         // The type is set to 3 for every spacer in this file, while the hand-built key in kind 11
         // uses 2. Here it is set after the layout params and before the style, though the order
         // of these field writes does not matter.
         spacer.type = 3;
         spacer.style = spacerStyle;
         items[1] = spacer;
         // Editing row
         KeyCategory shortcut = KeyCategory.SHORTCUT;
         // The four history and clipboard keys each send a two-code array, while each arrow sends
         // one code. The last int is 440 for every editing key except the left arrow, which passes
         // 312.
         KeyItem[] editKeys = new KeyItem[]{
            Keys.key(shortcut, "Undo", new int[]{113, 54}, 0, null, 1.0F, 440),
            Keys.key(shortcut, "Redo", new int[]{113, 53}, 0, null, 1.0F, 440),
            Keys.key(shortcut, "Copy", new int[]{113, 31}, 0, null, 1.0F, 440),
            Keys.key(shortcut, "Paste", new int[]{113, 50}, 0, null, 1.0F, 440),
            Keys.key(shortcut, "←", new int[]{21}, 0, null, 1.0F, 312),
            Keys.key(shortcut, "→", new int[]{22}, 0, null, 1.0F, 440)
         };
         // Row of six editing keys, placed after the spacer so the spacer separates it from the
         // media row.
         items[2] = Keys.row(0.0F, 0, false, 2131952149, editKeys, 101, 46);
         // Navigation row
         items[3] = Keys.row(0.0F, 0, false, 2131952147, new KeyItem[]{
               Keys.key(shortcut, "Back", new int[]{4}, -10453621, null, 1.0F, 168),
               Keys.key(consumer, "Home", new int[]{Keys.HOME}, -10453621, null, 1.0F, 424),
               Keys.key(consumer, "Menu", new int[]{Keys.MENU}, -10453621, null, 1.0F, 424)},
            102, 46);
         // The finished item array is assigned last. Because the array and its keys are created
         // fresh on each call, changing one returned panel never affects another.
         panel.keys = items;
         return panel;
      }
      case 10: {
         // Kind 10 builds six items: two media rows whose first argument is 0.25F, the spacer, an
         // arrow-cluster row, a Play/Pause row, and a Back/Home/Menu row.
         KeyboardPanel panel = new KeyboardPanel();
         panel.cols = 2;
         panel.in = 0;
         panel.ov = 2;
         panel.hig = 4;
         panel.rows = 2;
         // Six slots, filled at indices 0 to 5 below in display order.
         KeyItem[] items = new KeyItem[6];
         KeyItem[] topKeys = new KeyItem[5];
         // Speech input is the only key in this file in KeyCategory.SPECIAL_FUNCTION, and its
         // key-code array holds a single 0. It and Power are the top keys that pass a nonzero
         // fourth int; the three volume keys pass 0.
         topKeys[0] = Keys.key(KeyCategory.SPECIAL_FUNCTION, "Speech input", new int[]{0}, -10453621, KeyIcon.MIC, 1.0F, 392);
         KeyCategory consumer = KeyCategory.CONSUMER;
         topKeys[1] = Keys.key(consumer, "Mute", new int[]{Keys.MUTE}, 0, KeyIcon.VOLUME_MUTE, 1.0F, 408);
         topKeys[2] = Keys.key(consumer, "Vol-", new int[]{Keys.VOLUME_DOWN}, 0, KeyIcon.VOLUME_DOWN, 1.0F, 408);
         topKeys[3] = Keys.key(consumer, "Vol+", new int[]{Keys.VOLUME_UP}, 0, KeyIcon.VOLUME_UP, 1.0F, 408);
         topKeys[4] = Keys.key(consumer, "Power", new int[]{Keys.POWER}, -769226, KeyIcon.POWER, 1.0F, 392);
         // Both media rows pass 0.25F as the first argument and 0 and 186 as their final ints.
         // Rows later in this panel use 190 instead.
         items[0] = Keys.row(0.25F, 0, false, 0, topKeys, 0, 186);
         // Second media row, where Prev passes 280 as its last int while the other three keys pass
         // 408.
         items[1] = Keys.row(0.25F, 0, false, 0, new KeyItem[]{
               Keys.key(consumer, "Prev", new int[]{Keys.PREVIOUS}, 0, KeyIcon.SKIP_PREVIOUS, 1.0F, 280),
               Keys.key(consumer, "Next", new int[]{Keys.NEXT}, 0, KeyIcon.SKIP_NEXT, 1.0F, 408),
               Keys.key(consumer, "Rewind", new int[]{Keys.REWIND}, 0, KeyIcon.FAST_REWIND, 1.0F, 408),
               Keys.key(consumer, "Fast Forward", new int[]{Keys.FAST_FORWARD}, 0, KeyIcon.FAST_FORWARD, 1.0F, 408)},
            0, 186);
         // Spacer
         KeyItem spacer = new KeyItem();
         // Same spacer shape as in kind 9, but its style sets meas and landbarmeas rather than
         // barmeas.
         KeyLayoutParams spacerParams = new KeyLayoutParams();
         spacerParams.weight = 2.0F;
         spacerParams.len = -1;
         spacer.layoutParams = spacerParams;
         KeyStyle spacerStyle = new KeyStyle();
         spacerStyle.meas = true;
         spacerStyle.landbarmeas = true;
         spacer.type = 3;
         spacer.style = spacerStyle;
         items[2] = spacer;
         // Arrow keys
         KeyItem[] arrowKeys = new KeyItem[5];
         KeyCategory shortcut = KeyCategory.SHORTCUT;
         // The arrow-cluster keys are the only keys in this panel that pass 0.0F as their float.
         // They are given in the order up, left, OK, right, down, with last ints 472, 344, 504,
         // 472 and 344.
         arrowKeys[0] = Keys.key(shortcut, "↑", new int[]{19}, 0, KeyIcon.KEYBOARD_ARROW_UP, 0.0F, 472);
         arrowKeys[1] = Keys.key(shortcut, "←", new int[]{21}, 0, KeyIcon.KEYBOARD_ARROW_LEFT, 0.0F, 344);
         arrowKeys[2] = Keys.key(shortcut, "OK", new int[]{66}, 0, null, 0.0F, 504);
         arrowKeys[3] = Keys.key(shortcut, "→", new int[]{22}, 0, KeyIcon.KEYBOARD_ARROW_RIGHT, 0.0F, 472);
         arrowKeys[4] = Keys.key(shortcut, "↓", new int[]{20}, 0, KeyIcon.KEYBOARD_ARROW_DOWN, 0.0F, 344);
         // The row's first argument is 1.0F here, against 0.25F for the media rows and 0.5F for
         // the Play/Pause row.
         items[3] = Keys.row(1.0F, 0, false, 0, arrowKeys, 0, 190);
         // Play/Pause sits alone in its own row, passing a nonzero fourth int and no icon.
         items[4] = Keys.row(0.5F, 0, false, 0, new KeyItem[]{
               Keys.key(consumer, "Play/Pause", new int[]{Keys.PLAY_PAUSE}, -7617718, null, 1.0F, 424)},
            0, 190);
         // Bottom row, whose first argument is 0.0F. All three keys pass the same fourth int,
         // which differs from the one the Back/Home/Menu keys pass in kind 9.
         items[5] = Keys.row(0.0F, 0, false, 0, new KeyItem[]{
               Keys.key(shortcut, "Back", new int[]{4}, -16777216, null, 1.0F, 424),
               Keys.key(consumer, "Home", new int[]{Keys.HOME}, -16777216, null, 1.0F, 424),
               Keys.key(consumer, "Menu", new int[]{Keys.MENU}, -16777216, null, 1.0F, 424)},
            0, 190);
         panel.keys = items;
         return panel;
      }
      case 11: {
         // Kind 11 has three items: a row of two keys, a Prev/Next row, and the spacer, which
         // comes last in this panel rather than in the middle.
         KeyboardPanel panel = new KeyboardPanel();
         panel.cols = 2;
         panel.in = 0;
         panel.ov = 2;
         panel.hig = 4;
         panel.rows = 5;
         KeyItem[] items = new KeyItem[3];
         KeyItem[] topKeys = new KeyItem[2];
         KeyCategory shortcut = KeyCategory.SHORTCUT;
         topKeys[0] = Keys.key(shortcut, "Black screen", new int[]{56}, -12566979, KeyIcon.PERSONAL_VIDEO, 1.0F, 392);
         // Key that sends two separate key presses
         KeyAction[] actions = new KeyAction[2];
         // Each KeyAction of type 2 carries a KeyPress holding one key code. The array keeps them
         // in order, index 0 then index 1, so this key holds two separate single-code presses.
         KeyAction firstAction = new KeyAction();
         KeyPress firstPress = new KeyPress();
         firstPress.keyCodes = new int[]{135};
         firstAction.type = 2;
         firstAction.press = firstPress;
         actions[0] = firstAction;
         KeyAction secondAction = new KeyAction();
         KeyPress secondPress = new KeyPress();
         secondPress.keyCodes = new int[]{111};
         secondAction.type = 2;
         secondAction.press = secondPress;
         actions[1] = secondAction;
         KeyItem startKey = new KeyItem();
         // Takes the current value of the static counter Keys.nextId and then increments it. Every
         // create call for kind 11 therefore uses up one id from that shared counter.
         startKey.id = Keys.nextId++;
         // This key's layout params are set by hand: weight 1.0F, wrap false and len 4. The
         // spacers use len -1 and do not set wrap.
         KeyLayoutParams startParams = new KeyLayoutParams();
         startParams.weight = 1.0F;
         startParams.wrap = false;
         startParams.len = 4;
         startKey.layoutParams = startParams;
         // A KeyContent is assigned to the same style field that the spacers fill with a KeyStyle,
         // and type 2 is used here against 3 for spacers. The label, color, flags and actions all
         // go on this content object.
         KeyContent content = new KeyContent();
         content.mode = 0;
         content.label = "Start presentation";
         content.color = -7617718;
         content.flags = 12;
         content.actions = actions;
         startKey.type = 2;
         startKey.style = content;
         topKeys[1] = startKey;
         // The top row passes 0.5F as its first argument, and the Prev/Next row below passes 3.0F.
         items[0] = Keys.row(0.5F, 0, false, 0, topKeys, 0, 190);
         items[1] = Keys.row(3.0F, 0, false, 0, new KeyItem[]{
               Keys.key(shortcut, "Prev", new int[]{92}, 0, KeyIcon.KEYBOARD_ARROW_LEFT, 1.0F, 408),
               Keys.key(shortcut, "Next", new int[]{93}, 0, KeyIcon.KEYBOARD_ARROW_RIGHT, 1.0F, 408)},
            0, 190);
         // Spacer
         KeyItem spacer = new KeyItem();
         KeyLayoutParams spacerParams = new KeyLayoutParams();
         spacerParams.weight = 2.0F;
         spacerParams.len = -1;
         spacer.layoutParams = spacerParams;
         KeyStyle spacerStyle = new KeyStyle();
         spacerStyle.meas = true;
         spacerStyle.landbarmeas = true;
         spacer.type = 3;
         spacer.style = spacerStyle;
         items[2] = spacer;
         panel.keys = items;
         return panel;
      }
      case 12: {
         // Kind 12 nests rows: items[0] is a row whose children are the five rows in digitRows,
         // and items[1] is a side row. This is the only panel that puts rows inside a row.
         KeyboardPanel panel = new KeyboardPanel();
         panel.cols = 0;
         panel.in = 0;
         panel.ov = 2;
         panel.hig = 4;
         panel.rows = 5;
         KeyItem[] items = new KeyItem[2];
         KeyItem[] digitRows = new KeyItem[5];
         KeyCategory shortcut = KeyCategory.SHORTCUT;
         KeyItem[] topKeys = new KeyItem[3];
         topKeys[0] = Keys.key(shortcut, "NUM", new int[]{143}, 0, null, 1.0F, 432);
         topKeys[1] = Keys.key(shortcut, "/", new int[]{154}, 0, null, 1.0F, 432);
         topKeys[2] = Keys.key(shortcut, "*", new int[]{155}, 0, null, 1.0F, 432);
         // The NUM, slash and star row passes false as its third argument. The four digit rows
         // that follow pass true.
         digitRows[0] = Keys.row(1.0F, 0, false, 0, topKeys, 0, 176);
         digitRows[1] = Keys.row(1.0F, 0, true, 0, new KeyItem[]{
               Keys.key(shortcut, "7", new int[]{151}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "8", new int[]{152}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "9", new int[]{153}, 0, null, 1.0F, 432)},
            0, 176);
         digitRows[2] = Keys.row(1.0F, 0, true, 0, new KeyItem[]{
               Keys.key(shortcut, "4", new int[]{148}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "5", new int[]{149}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "6", new int[]{150}, 0, null, 1.0F, 432)},
            0, 176);
         digitRows[3] = Keys.row(1.0F, 0, true, 0, new KeyItem[]{
               Keys.key(shortcut, "1", new int[]{145}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "2", new int[]{146}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "3", new int[]{147}, 0, null, 1.0F, 432)},
            0, 176);
         digitRows[4] = Keys.row(1.0F, 0, true, 0, new KeyItem[]{
               Keys.key(shortcut, "0", new int[]{144}, 0, null, 1.0F, 432),
               Keys.key(shortcut, "=", new int[]{161}, 0, null, 1.0F, 432),
               Keys.key(shortcut, ".", new int[]{158}, 0, null, 1.0F, 432)},
            0, 176);
         // The outer row wraps digitRows and passes 2.0F as its first argument and 190 as its
         // last.
         items[0] = Keys.row(2.0F, 0, false, 0, digitRows, 0, 190);
         // This is the only Keys.row call with a nonzero second argument (2). Its keys pass the
         // floats 0.2F, 0.2F, 0.2F and 0.49F, which sum to 1.09F; every other key in this file
         // passes 1.0F or 0.0F.
         items[1] = Keys.row(1.0F, 2, false, 0, new KeyItem[]{
               Keys.key(shortcut, "\u232b", new int[]{67}, 0, null, 0.2F, 432),
               Keys.key(shortcut, "-", new int[]{156}, 0, null, 0.2F, 432),
               Keys.key(shortcut, "+", new int[]{157}, 0, null, 0.2F, 432),
               Keys.key(shortcut, "Enter", new int[]{160}, 0, null, 0.49F, 432)},
            0, 184);
         // Only the two outer items go into panel.keys; the five digit rows are reached through
         // items[0].
         panel.keys = items;
         return panel;
      }
      case 13:
         // Delegates to keyboardLayouts, which builds a fresh array on every call.
         return keyboardLayouts();
      case 14:
         return null;
      case 15:
         throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
      case 16:
         throw new IllegalStateException("NavigationHandlers not provided");
      case 17:
         return null;
      case 18: {
         // Same pattern as kind 3: reading ViewLocalKeys.KEY initialises that class before
         // ViewLocalDefaults.VALUE is returned.
         LocalKey key = ViewLocalKeys.KEY;
         return ViewLocalDefaults.VALUE;
      }
      case 19:
         throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
      case 20:
         // Shared singleton, so every call returns the same object.
         return PlaceholderValue.INSTANCE;
      case 21: {
         // Kind 21 puts four keys directly into panel.keys with no row around them. The other
         // panel kinds fill panel.keys with rows and spacers only.
         KeyboardPanel panel = new KeyboardPanel();
         panel.cols = 0;
         panel.in = 0;
         panel.ov = 2;
         panel.hig = 4;
         panel.rows = 2;
         KeyItem[] items = new KeyItem[4];
         KeyCategory consumer = KeyCategory.CONSUMER;
         items[0] = Keys.key(consumer, "Mute", new int[]{Keys.MUTE}, 0, KeyIcon.VOLUME_MUTE, 1.0F, 408);
         items[1] = Keys.key(consumer, "Vol-", new int[]{Keys.VOLUME_DOWN}, 0, KeyIcon.VOLUME_DOWN, 1.0F, 408);
         items[2] = Keys.key(consumer, "Vol+", new int[]{Keys.VOLUME_UP}, 0, KeyIcon.VOLUME_UP, 1.0F, 408);
         // Unlike the Play/Pause keys in kinds 9 and 10, this one has an icon and passes 408.
         items[3] = Keys.key(consumer, "Play/Pause", new int[]{Keys.PLAY_PAUSE}, 0, KeyIcon.PLAY_PAUSE, 1.0F, 408);
         panel.keys = items;
         return panel;
      }
      case 22:
         // Kinds 22 to 27 each return one freshly built CONSUMER key with an icon, 1.0F and 408.
         // Kinds 22 to 25 match kind 21's keys argument for argument; the Prev key in kind 10
         // passes 280 where kind 26 passes 408.
         return Keys.key(KeyCategory.CONSUMER, "Play/Pause", new int[]{Keys.PLAY_PAUSE}, 0, KeyIcon.PLAY_PAUSE, 1.0F, 408);
      case 23:
         return Keys.key(KeyCategory.CONSUMER, "Mute", new int[]{Keys.MUTE}, 0, KeyIcon.VOLUME_MUTE, 1.0F, 408);
      case 24:
         return Keys.key(KeyCategory.CONSUMER, "Vol-", new int[]{Keys.VOLUME_DOWN}, 0, KeyIcon.VOLUME_DOWN, 1.0F, 408);
      case 25:
         return Keys.key(KeyCategory.CONSUMER, "Vol+", new int[]{Keys.VOLUME_UP}, 0, KeyIcon.VOLUME_UP, 1.0F, 408);
      case 26:
         return Keys.key(KeyCategory.CONSUMER, "Prev", new int[]{Keys.PREVIOUS}, 0, KeyIcon.SKIP_PREVIOUS, 1.0F, 408);
      case 27:
         return Keys.key(KeyCategory.CONSUMER, "Next", new int[]{Keys.NEXT}, 0, KeyIcon.SKIP_NEXT, 1.0F, 408);
      case 28:
         // A new EntryStore is made on each call.
         return new EntryStore();
      default: {
         // Default branch, taken for every kind not listed above. It builds an InitializerBuilder
         // constructed with the byte 19 and registers one EntryInitializer, constructed with the
         // byte 24, under the class reference of EntryModel. It then returns what build produces.
         InitializerBuilder builder = new InitializerBuilder((byte)19);
         EntryInitializer initializer = new EntryInitializer((byte)24);
         builder.add(ClassRefs.of(EntryModel.class), initializer);
         return builder.build();
      }
      }
   }

   /**
    * Builds a new array of KeyboardLayout entries, each from a language code, a display name and a
    * language tag. The tags have the form language, optional script or region, then -t-k0- and a
    * platform with an optional variant, using the BCP 47 transform extension's keyboard field.
    * Every tag starts with its entry's first string, and entries are grouped by that string in
    * alphabetical order. Display names are not unique: Sami Extended Finland-Sweden appears twice
    * under se, told apart only by se-FI versus se-SE. All entries except the last name windows as
    * the platform; the last names osx.
    */
   private final Object keyboardLayouts() {
      return new KeyboardLayout[]{
         new KeyboardLayout("ar", "Arabic (102)", "ar-t-k0-windows-102key"),
         new KeyboardLayout("ar", "Arabic (102) AZERTY", "ar-t-k0-windows-azerty"),
         new KeyboardLayout("ar", "Arabic (101)", "ar-t-k0-windows"),
         new KeyboardLayout("as", "Assamese - INSCRIPT", "as-t-k0-windows"),
         new KeyboardLayout("az", "Azeri Cyrillic", "az-Cyrl-t-k0-windows"),
         new KeyboardLayout("az", "Azerbaijani (Standard)", "az-t-k0-windows-extended"),
         new KeyboardLayout("az", "Azeri Latin", "az-t-k0-windows"),
         new KeyboardLayout("ba", "Bashkir", "ba-t-k0-windows"),
         new KeyboardLayout("be", "Belarusian", "be-t-k0-windows"),
         new KeyboardLayout("bg", "Bulgarian (Latin)", "bg-Latn-t-k0-windows"),
         new KeyboardLayout("bg", "Bulgarian (Typewriter)", "bg-t-k0-windows-legacy"),
         new KeyboardLayout("bg", "Bulgarian (Phonetic Traditional)", "bg-t-k0-windows-qwerty-legacy"),
         new KeyboardLayout("bg", "Bulgarian (Phonetic)", "bg-t-k0-windows-qwerty"),
         new KeyboardLayout("bg", "Bulgarian", "bg-t-k0-windows"),
         new KeyboardLayout("bm", "N’Ko", "bm-t-k0-windows"),
         new KeyboardLayout("bn", "Bengali - INSCRIPT (Legacy)", "bn-t-k0-windows-legacy"),
         new KeyboardLayout("bn", "Bengali", "bn-t-k0-windows-qwerty"),
         new KeyboardLayout("bn", "Bengali - INSCRIPT", "bn-t-k0-windows"),
         new KeyboardLayout("bo", "Tibetan (PRC) - Updated", "bo-t-k0-windows-extended"),
         new KeyboardLayout("bo", "Tibetan (PRC)", "bo-t-k0-windows"),
         new KeyboardLayout("bs", "Bosnian (Cyrillic)", "bs-Cyrl-t-k0-windows"),
         new KeyboardLayout("bug", "Buginese", "bug-t-k0-windows"),
         new KeyboardLayout("chr", "Cherokee Phonetic", "chr-t-k0-windows-phonetic"),
         new KeyboardLayout("chr", "Cherokee Nation", "chr-t-k0-windows"),
         new KeyboardLayout("ckb", "Central Kurdish", "ckb-t-k0-windows"),
         new KeyboardLayout("cs", "Czech Programmers", "cs-t-k0-windows-extended"),
         new KeyboardLayout("cs", "Czech (QWERTY)", "cs-t-k0-windows-qwerty"),
         new KeyboardLayout("cs", "Czech", "cs-t-k0-windows"),
         new KeyboardLayout("da", "Danish", "da-t-k0-windows"),
         new KeyboardLayout("de", "Belgian (Period)", "de-BE-t-k0-windows-var"),
         new KeyboardLayout("de", "Belgian (Comma)", "de-BE-t-k0-windows"),
         new KeyboardLayout("de", "Swiss German", "de-CH-t-k0-windows"),
         new KeyboardLayout("de", "German (IBM)", "de-t-k0-windows-extended"),
         new KeyboardLayout("de", "German", "de-t-k0-windows"),
         new KeyboardLayout("dsb", "Sorbian Extended", "dsb-t-k0-windows-extended"),
         new KeyboardLayout("dsb", "Sorbian Standard (Legacy)", "dsb-t-k0-windows-legacy"),
         new KeyboardLayout("dsb", "Sorbian Standard", "dsb-t-k0-windows"),
         new KeyboardLayout("dv", "Divehi Typewriter", "dv-t-k0-windows-legacy"),
         new KeyboardLayout("dv", "Divehi Phonetic", "dv-t-k0-windows"),
         new KeyboardLayout("dyu", "N’Ko", "dyu-t-k0-windows"),
         new KeyboardLayout("dz", "Dzongkha", "dz-t-k0-windows"),
         new KeyboardLayout("el", "Greek (220) Latin", "el-Latn-t-k0-windows-el220"),
         new KeyboardLayout("el", "Greek (319) Latin", "el-Latn-t-k0-windows-el319"),
         new KeyboardLayout("el", "Greek Latin", "el-Latn-t-k0-windows"),
         new KeyboardLayout("el", "Greek Polytonic", "el-POLYTON-t-k0-windows"),
         new KeyboardLayout("el", "Greek (220)", "el-t-k0-windows-el220"),
         new KeyboardLayout("el", "Greek (319)", "el-t-k0-windows-el319"),
         new KeyboardLayout("el", "Greek", "el-t-k0-windows"),
         new KeyboardLayout("en", "English US", "en-t-k0-windows"),
         new KeyboardLayout("en", "English UK", "en-GB-t-k0-windows"),
         new KeyboardLayout("en", "English UK Extended", "en-GB-t-k0-windows-extended"),
         new KeyboardLayout("en", "English (India)", "en-IN-t-k0-windows"),
         new KeyboardLayout("en", "United States-Dvorak", "en-t-k0-windows-dvorak"),
         new KeyboardLayout("en", "United States-Dvorak for left hand", "en-t-k0-windows-dvorakl"),
         new KeyboardLayout("en", "United States-Dvorak for right hand", "en-t-k0-windows-dvorakr"),
         new KeyboardLayout("en", "United States-International", "en-t-k0-windows-extended"),
         new KeyboardLayout("en", "US English Table for IBM Arabic 238_L", "en-t-k0-windows-var"),
         new KeyboardLayout("es", "Latin American", "es-419-t-k0-windows"),
         new KeyboardLayout("es", "Spanish Variation", "es-t-k0-windows-extended"),
         new KeyboardLayout("es", "Spanish", "es-t-k0-windows"),
         new KeyboardLayout("et", "Estonian", "et-t-k0-windows"),
         new KeyboardLayout("fa", "Persian (Standard)", "fa-t-k0-windows-extended"),
         new KeyboardLayout("fa", "Persian", "fa-t-k0-windows"),
         new KeyboardLayout("fi", "Finnish with Sami", "fi-t-k0-windows-extended"),
         new KeyboardLayout("fi", "Finnish", "fi-t-k0-windows"),
         new KeyboardLayout("fo", "Faeroese", "fo-t-k0-windows"),
         new KeyboardLayout("fr", "Belgian (Period)", "fr-BE-t-k0-windows-var"),
         new KeyboardLayout("fr", "Belgian French", "fr-BE-t-k0-windows"),
         new KeyboardLayout("fr", "Canadian French (Legacy)", "fr-CA-t-k0-windows-legacy"),
         new KeyboardLayout("fr", "Canadian French", "fr-CA-t-k0-windows-var"),
         new KeyboardLayout("fr", "Canadian Multilingual Standard", "fr-CA-t-k0-windows"),
         new KeyboardLayout("fr", "Swiss French", "fr-CH-t-k0-windows"),
         new KeyboardLayout("fr", "French", "fr-t-k0-windows"),
         new KeyboardLayout("ga", "Ogham", "ga-Ogam-t-k0-windows"),
         new KeyboardLayout("ga", "Irish", "ga-t-k0-windows"),
         new KeyboardLayout("gd", "Scottish Gaelic", "gd-t-k0-windows"),
         new KeyboardLayout("gn", "Guarani", "gn-t-k0-windows"),
         new KeyboardLayout("got", "Gothic", "got-t-k0-windows"),
         new KeyboardLayout("gu", "Gujarati", "gu-t-k0-windows"),
         new KeyboardLayout("ha", "Hausa", "ha-t-k0-windows"),
         new KeyboardLayout("haw", "Hawaiian", "haw-t-k0-windows"),
         new KeyboardLayout("he", "Hebrew (Standard)", "he-t-k0-windows-extended"),
         new KeyboardLayout("he", "Hebrew", "he-t-k0-windows"),
         new KeyboardLayout("hi", "Hindi Traditional", "hi-t-k0-windows-legacy"),
         new KeyboardLayout("hi", "Devanagari - INSCRIPT", "hi-t-k0-windows"),
         new KeyboardLayout("hu", "Hungarian 101-key", "hu-t-k0-windows-101key"),
         new KeyboardLayout("hu", "Hungarian", "hu-t-k0-windows"),
         new KeyboardLayout("hy", "Armenian Western (Legacy)", "hy-AREVMDA-t-k0-windows"),
         new KeyboardLayout("hy", "Armenian Eastern (Legacy)", "hy-t-k0-windows-legacy"),
         new KeyboardLayout("hy", "Armenian Phonetic", "hy-t-k0-windows-phonetic"),
         new KeyboardLayout("hy", "Armenian Typewriter", "hy-t-k0-windows"),
         new KeyboardLayout("ig", "Igbo", "ig-t-k0-windows"),
         new KeyboardLayout("is", "Icelandic", "is-t-k0-windows"),
         new KeyboardLayout("it", "Italian (142)", "it-t-k0-windows-var"),
         new KeyboardLayout("it", "Italian", "it-t-k0-windows"),
         new KeyboardLayout("iu", "Inuktitut - Latin", "iu-t-k0-windows-var"),
         new KeyboardLayout("iu", "Inuktitut - Naqittaut", "iu-t-k0-windows"),
         new KeyboardLayout("ja", "Japanese", "ja-t-k0-windows"),
         new KeyboardLayout("jv", "Javanese", "jv-t-k0-windows"),
         new KeyboardLayout("ka", "Georgian (Old Alphabets)", "ka-t-k0-windows-legacy-var"),
         new KeyboardLayout("ka", "Georgian (Legacy)", "ka-t-k0-windows-legacy"),
         new KeyboardLayout("ka", "Georgian (QWERTY)", "ka-t-k0-windows-qwerty"),
         new KeyboardLayout("ka", "Georgian (Ergonomic)", "ka-t-k0-windows-var"),
         new KeyboardLayout("ka", "Georgian (MES)", "ka-t-k0-windows"),
         new KeyboardLayout("khb", "Tai Le", "khb-Tale-t-k0-windows"),
         new KeyboardLayout("khb", "New Tai Lue", "khb-t-k0-windows"),
         new KeyboardLayout("kk", "Kazakh", "kk-t-k0-windows"),
         new KeyboardLayout("kl", "Greenlandic", "kl-t-k0-windows"),
         new KeyboardLayout("km", "Khmer (NIDA)", "km-t-k0-windows-extended"),
         new KeyboardLayout("km", "Khmer", "km-t-k0-windows"),
         new KeyboardLayout("kn", "Kannada", "kn-t-k0-windows"),
         new KeyboardLayout("ko", "Korean", "ko-t-k0-windows"),
         new KeyboardLayout("ko", "Korean - Dubeolsik", "ko-t-k0-windows-dubeolsik"),
         new KeyboardLayout("ky", "Kyrgyz Cyrillic", "ky-t-k0-windows"),
         new KeyboardLayout("la", "Old Italic", "la-Ital-t-k0-windows"),
         new KeyboardLayout("lb", "Luxembourgish", "lb-t-k0-windows"),
         new KeyboardLayout("lis", "Lisu (Standard)", "lis-t-k0-windows-extended"),
         new KeyboardLayout("lis", "Lisu (Basic)", "lis-t-k0-windows"),
         new KeyboardLayout("lo", "Lao", "lo-t-k0-windows"),
         new KeyboardLayout("lt", "Lithuanian IBM", "lt-t-k0-windows-lt1205"),
         new KeyboardLayout("lt", "Lithuanian Standard", "lt-t-k0-windows-lt1582"),
         new KeyboardLayout("lt", "Lithuanian", "lt-t-k0-windows"),
         new KeyboardLayout("lv", "Latvian (Standard)", "lv-t-k0-windows-extended"),
         new KeyboardLayout("lv", "Latvian (QWERTY)", "lv-t-k0-windows-qwerty"),
         new KeyboardLayout("lv", "Latvian", "lv-t-k0-windows"),
         new KeyboardLayout("man", "N’Ko", "man-t-k0-windows"),
         new KeyboardLayout("mi", "Maori", "mi-t-k0-windows"),
         new KeyboardLayout("mk", "Macedonian (FYROM)", "mk-t-k0-windows-legacy"),
         new KeyboardLayout("mk", "Macedonian (FYROM) - Standard", "mk-t-k0-windows"),
         new KeyboardLayout("ml", "Malayalam", "ml-t-k0-windows"),
         new KeyboardLayout("mn", "Traditional Mongolian (Standard)", "mn-Mong-t-k0-windows-extended"),
         new KeyboardLayout("mn", "Mongolian (Mongolian Script)", "mn-Mong-t-k0-windows"),
         new KeyboardLayout("mn", "Phags-pa", "mn-Phag-t-k0-windows"),
         new KeyboardLayout("mn", "Mongolian Cyrillic", "mn-t-k0-windows"),
         new KeyboardLayout("mr", "Marathi", "mr-t-k0-windows"),
         new KeyboardLayout("mt", "Maltese 47-Key", "mt-t-k0-windows-101key"),
         new KeyboardLayout("mt", "Maltese 48-Key", "mt-t-k0-windows"),
         new KeyboardLayout("my", "Myanmar", "my-t-k0-windows"),
         new KeyboardLayout("nb", "Norwegian with Sami", "nb-t-k0-windows-extended"),
         new KeyboardLayout("nb", "Norwegian", "nb-t-k0-windows"),
         new KeyboardLayout("ne", "Nepali", "ne-t-k0-windows"),
         new KeyboardLayout("nl", "Belgian (Period)", "nl-BE-t-k0-windows-var"),
         new KeyboardLayout("nl", "Belgian (Comma)", "nl-BE-t-k0-windows"),
         new KeyboardLayout("nl", "Dutch", "nl-t-k0-windows"),
         new KeyboardLayout("non", "Futhark", "non-t-k0-windows"),
         new KeyboardLayout("nso", "Sesotho sa Leboa", "nso-t-k0-windows"),
         new KeyboardLayout("or", "Odia", "or-t-k0-windows"),
         new KeyboardLayout("pa", "Punjabi", "pa-t-k0-windows"),
         new KeyboardLayout("pl", "Polish (Programmers)", "pl-t-k0-windows-extended"),
         new KeyboardLayout("pl", "Polish (214)", "pl-t-k0-windows"),
         new KeyboardLayout("ps", "Pashto (Afghanistan)", "ps-t-k0-windows"),
         new KeyboardLayout("pt", "Portuguese", "pt-PT-t-k0-windows"),
         new KeyboardLayout("pt", "Portuguese (Brazil ABNT2)", "pt-t-k0-windows-var"),
         new KeyboardLayout("pt", "Portuguese (Brazil ABNT)", "pt-t-k0-windows"),
         new KeyboardLayout("ro", "Romanian (Programmers)", "ro-t-k0-windows-extended"),
         new KeyboardLayout("ro", "Romanian (Legacy)", "ro-t-k0-windows-legacy"),
         new KeyboardLayout("ro", "Romanian (Standard)", "ro-t-k0-windows"),
         new KeyboardLayout("ru", "Russian (Typewriter)", "ru-t-k0-windows-legacy"),
         new KeyboardLayout("ru", "Russian - Mnemonic", "ru-t-k0-windows-phonetic"),
         new KeyboardLayout("ru", "Russian", "ru-t-k0-windows"),
         new KeyboardLayout("sah", "Sakha", "sah-t-k0-windows"),
         new KeyboardLayout("sat", "Ol Chiki", "sat-t-k0-windows"),
         new KeyboardLayout("se", "Sami Extended Finland-Sweden", "se-FI-t-k0-windows"),
         new KeyboardLayout("se", "Sami Extended Finland-Sweden", "se-SE-t-k0-windows"),
         new KeyboardLayout("se", "Sami Extended Norway", "se-t-k0-windows"),
         new KeyboardLayout("si", "Sinhala", "si-t-k0-windows-legacy"),
         new KeyboardLayout("si", "Sinhala - Wij 9", "si-t-k0-windows"),
         new KeyboardLayout("sk", "Slovak (QWERTY)", "sk-t-k0-windows-qwerty"),
         new KeyboardLayout("sk", "Slovak", "sk-t-k0-windows"),
         new KeyboardLayout("sl", "Slovenian", "sl-t-k0-windows"),
         new KeyboardLayout("so", "Osmanya", "so-Osma-t-k0-windows"),
         new KeyboardLayout("sq", "Albanian", "sq-t-k0-windows"),
         new KeyboardLayout("sr", "Serbian (Latin)", "sr-Latn-t-k0-windows"),
         new KeyboardLayout("sr", "Serbian (Cyrillic)", "sr-t-k0-windows"),
         new KeyboardLayout("srb", "Sora", "srb-t-k0-windows"),
         new KeyboardLayout("sv", "Swedish with Sami", "sv-t-k0-windows-extended"),
         new KeyboardLayout("sv", "Swedish", "sv-t-k0-windows"),
         new KeyboardLayout("syr", "Syriac Phonetic", "syr-t-k0-windows-qwerty"),
         new KeyboardLayout("syr", "Syriac", "syr-t-k0-windows"),
         new KeyboardLayout("ta", "Tamil", "ta-t-k0-windows"),
         new KeyboardLayout("te", "Telugu", "te-t-k0-windows"),
         new KeyboardLayout("tg", "Tajik", "tg-t-k0-windows"),
         new KeyboardLayout("th", "Thai Pattachote (non-ShiftLock)", "th-t-k0-windows-patta-var"),
         new KeyboardLayout("th", "Thai Pattachote", "th-t-k0-windows-patta"),
         new KeyboardLayout("th", "Thai Kedmanee (non-ShiftLock)", "th-t-k0-windows-var"),
         new KeyboardLayout("th", "Thai Kedmanee", "th-t-k0-windows"),
         new KeyboardLayout("tk", "Turkmen", "tk-t-k0-windows"),
         new KeyboardLayout("tmh", "Tifinagh (Extended)", "tmh-t-k0-windows-extended"),
         new KeyboardLayout("tmh", "Tifinagh (Basic)", "tmh-t-k0-windows"),
         new KeyboardLayout("tn", "Setswana", "tn-t-k0-windows"),
         new KeyboardLayout("tr", "Turkish F", "tr-t-k0-windows-legacy"),
         new KeyboardLayout("tr", "Turkish Q", "tr-t-k0-windows"),
         new KeyboardLayout("tt", "Tatar (Legacy)", "tt-t-k0-windows-legacy"),
         new KeyboardLayout("tt", "Tatar", "tt-t-k0-windows"),
         new KeyboardLayout("tzm", "Central Atlas Tamazight", "tzm-t-k0-windows"),
         new KeyboardLayout("ug", "Uyghur (Legacy)", "ug-t-k0-windows-legacy"),
         new KeyboardLayout("ug", "Uyghur", "ug-t-k0-windows"),
         new KeyboardLayout("uk", "Ukrainian (Enhanced)", "uk-t-k0-windows-extended"),
         new KeyboardLayout("uk", "Ukrainian", "uk-t-k0-windows"),
         new KeyboardLayout("ur", "Urdu", "ur-t-k0-windows"),
         new KeyboardLayout("uz", "Uzbek Cyrillic", "uz-t-k0-windows"),
         new KeyboardLayout("vi", "Vietnamese", "vi-t-k0-windows"),
         new KeyboardLayout("wo", "Wolof", "wo-t-k0-windows"),
         new KeyboardLayout("yo", "Yoruba", "yo-t-k0-windows"),
         new KeyboardLayout("zh", "Chinese (Traditional, Hong Kong S.A.R.) - US", "zh-HK-t-k0-windows"),
         new KeyboardLayout("zh", "Chinese (Traditional) - US", "zh-Hant-t-k0-windows"),
         new KeyboardLayout("zh", "Chinese (Traditional, Macao S.A.R.) - US", "zh-MO-t-k0-windows"),
         new KeyboardLayout("zh", "Chinese (Simplified, Singapore) - US", "zh-SG-t-k0-windows"),
         new KeyboardLayout("zh", "Chinese (Simplified) - US", "zh-t-k0-windows"),
         new KeyboardLayout("zh", "Zhuyin – Traditional MacOS/iOS", "zh-Hant-t-k0-osx-zhuyin")
      };
   }
}
