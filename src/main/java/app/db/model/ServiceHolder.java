/*
 * Lets one class act as several unrelated helpers, chosen by which constructor filled its three
 * untyped slots and its kind. Kind 0 holds the database and two adapters for
 * TransactionInsertTask. Another role pairs a factory, a resetter and a backing pool through
 * acquire and release. Other roles hold a per-thread value store used by setValue and get, three
 * ten-entry long arrays, parallel mask-animation lists, a notification builder, or providers from
 * which get builds a component. Each method casts the slots to its own role's types, so calling it
 * on an instance built for another role throws ClassCastException.
 */
package app.db.model;

import parts.PartBundle;
import parts.PartSource;
import parts.TrailingPart;

import util.PathJoiner;
import values.ColorValue;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.lorbedex.sanam.ralrozo.DbServices.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceHolder implements supply.ValueSource, androidx.core.util.Pools.Pool, di.InstanceFactory {
    // selects which of the merged roles this instance plays
    public int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * This slot is not final because setValue stores the main thread's value here. Every other
     * role sets it only in a constructor.
     */
    public Object tertiary;

    /**
     * Kind 3: obtain reads primary and tertiary as the sources of the leading and trailing parts,
     * and wraps secondary as the middle source.
     */
    public ServiceHolder(supply.SourceRef firstSource, PartSource partSource, supply.SourceRef thirdSource, supply.SourceRef extraSource) {
        this.kind = 3;
        this.primary = firstSource;
        this.secondary = partSource;
        this.tertiary = thirdSource;
    }

    public ServiceHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Fills the same slots as the four-argument form, but the arguments arrive in the order third,
     * first, second.
     */
    public ServiceHolder(Object third, Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.tertiary = third;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 11: only the source comes from the caller. secondary and tertiary take the shared
     * defaults from common.Defaults.
     */
    public ServiceHolder(config.ConfigSource source) {
        this.kind = 11;
        ColorValue colorValue = common.Defaults.colorValue;
        options.OptionValue optionValue = common.Defaults.optionValue;
        this.primary = source;
        this.secondary = colorValue;
        this.tertiary = optionValue;
    }

    /**
     * Kind 0 is the layout TransactionInsertTask reads: primary is the database, secondary an
     * insert adapter whose kind 2 routes rows to tabla_selection, and tertiary a write adapter.
     */
    public ServiceHolder(AppDatabase db) {
        this.kind = 0;
        this.primary = db;
        this.secondary = new SelectionInsertAdapter(db, 2);
        new SelectionWriteAdapter(db, 5);
        this.tertiary = new SelectionWriteAdapter(db, 6);
    }

    public ServiceHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 7 starts with three zero-filled arrays of ten longs, and the copy constructor
            // relies on exactly this shape.
            case 7:
                this.primary = new long[10];
                this.secondary = new long[10];
                this.tertiary = new long[10];
                return;
            // Every kind other than 7 lands here, including kind 2, whose get reads this store.
            // tertiary stays null until the main thread calls setValue, so until then get on the
            // main thread returns null.
            default:
                // per-thread value store; the main thread's value lives in tertiary
                this.primary = new AtomicReference<>(threading.ThreadMaps.EMPTY);
                this.secondary = new Object();
                return;
        }
    }

    /**
     * Kind 1 keeps the source list in tertiary and builds two parallel lists sized to it. Entry i
     * of primary is the shape animation from mask i's path keyframes, and entry i of secondary is
     * that mask's opacity animation, so three masks give two lists of three. Every element must be
     * a MaskShape.
     */
    public ServiceHolder(List list) {
        this.kind = 1;
        this.tertiary = list;
        this.primary = new ArrayList(list.size());
        this.secondary = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((ArrayList) this.primary).add(new animations.ShapeAnimation((List) ((shapes.MaskShape) list.get(i)).path.keyframes));
            ((ArrayList) this.secondary).add(((shapes.MaskShape) list.get(i)).opacity.createAnimation());
        }
    }

    /**
     * Kind 5 copies a Notification template and a spec into a framework Notification.Builder held
     * in primary, while tertiary gathers extras. The spec itself is changed: actions may receive a
     * cached icon, and spec.extras may be created and given car-extension entries.
     */
    public ServiceHolder(notifications.NotificationSpec spec) {
        Bundle bundle;
        this.kind = 5;
        new ArrayList<>();
        this.tertiary = new Bundle();
        this.secondary = spec;
        Notification.Builder builder = notifications.NotificationApi26.createBuilder(spec.context, spec.channelId);
        this.primary = builder;
        Notification notification = spec.notification;
        // The flag bits are the standard Notification flags: 2 is ongoing, 8 is only alert once,
        // 16 is auto cancel and 128 is high priority, used for the full-screen call. For example,
        // flags 18 is 2 plus 16, so the builder gets ongoing and auto cancel but not
        // only-alert-once.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(spec.contentTitle).setContentText(spec.contentText).setContentInfo(null).setContentIntent(spec.contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
        notifications.NotificationApi23.setLargeIcon((Notification.Builder) this.primary, spec.largeIcon == null ? null : spec.largeIcon.toIcon(spec.context));
        notifications.NotificationApi16.setPriority(notifications.NotificationApi16.setUsesChronometer(notifications.NotificationApi16.setSubText((Notification.Builder) this.primary, null), false), spec.priority);
        Iterator it = spec.actions.iterator();
        while (it.hasNext()) {
            notifications.ActionSpec action = (notifications.ActionSpec) it.next();
            int iconResId;
            // An action with no icon but a nonzero resource id gets an icon built from that id and
            // stored back on the action. With id 0 the icon stays null, and the framework action
            // is built without one.
            if (action.icon == null && (iconResId = action.iconResId) != 0) {
                action.icon = IconCompat.createWithResource(null, "", iconResId);
            }
            IconCompat icon = action.icon;
            Notification.Action.Builder actionBuilder = notifications.NotificationApi23.createActionBuilder(icon != null ? icon.toIcon(null) : null, action.title, action.actionIntent);
            // The action's extras are copied before the support keys are added, so the action's
            // own Bundle is left unchanged.
            Bundle actionExtras = action.extras;
            if (actionExtras != null) {
                bundle = new Bundle(actionExtras);
            } else {
                bundle = new Bundle();
            }
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            int sdkInt = Build.VERSION.SDK_INT;
            notifications.NotificationApi24.setAllowGeneratedReplies(actionBuilder, allowGeneratedReplies);
            bundle.putInt("android.support.action.semanticAction", 0);
            notifications.NotificationApi28.setSemanticAction(actionBuilder, 0);
            notifications.NotificationApi29.setContextual(actionBuilder, false);
            // setAuthenticationRequired exists only from API 31, so older devices skip this call.
            if (sdkInt >= 31) {
                notifications.NotificationApi31.setAuthenticationRequired(actionBuilder, false);
            }
            bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            notifications.NotificationApi20.addExtras(actionBuilder, bundle);
            notifications.NotificationApi20.addAction((Notification.Builder) this.primary, notifications.NotificationApi20.build(actionBuilder));
        }
        Bundle extras = spec.extras;
        // tertiary receives the spec's extras here, before the car-extension bundle below is added
        // to it.
        if (extras != null) {
            ((Bundle) this.tertiary).putAll(extras);
        }
        notifications.NotificationApi17.setShowWhen((Notification.Builder) this.primary, spec.showWhen);
        notifications.NotificationApi20.setLocalOnly((Notification.Builder) this.primary, spec.localOnly);
        notifications.NotificationApi20.setGroup((Notification.Builder) this.primary, null);
        notifications.NotificationApi20.setSortKey((Notification.Builder) this.primary, null);
        notifications.NotificationApi20.setGroupSummary((Notification.Builder) this.primary, false);
        notifications.NotificationApi21.setCategory((Notification.Builder) this.primary, null);
        notifications.NotificationApi21.setColor((Notification.Builder) this.primary, 0);
        notifications.NotificationApi21.setVisibility((Notification.Builder) this.primary, 0);
        notifications.NotificationApi21.setPublicVersion((Notification.Builder) this.primary, null);
        notifications.NotificationApi21.setSound((Notification.Builder) this.primary, notification.sound, notification.audioAttributes);
        ArrayList people = spec.people;
        if (people != null && !people.isEmpty()) {
            Iterator peopleIterator = spec.people.iterator();
            while (peopleIterator.hasNext()) {
                notifications.NotificationApi21.addPerson((Notification.Builder) this.primary, (String) peopleIterator.next());
            }
        }
        ArrayList invisibleActions = spec.invisibleActions;
        // Invisible actions are written under the car extensions key as bundles keyed by their
        // index as text: "0", "1" and so on. spec.extras gets the car bundle, while tertiary gets
        // a separate copy of it; both copies hold the same invisible-actions map.
        if (invisibleActions.size() > 0) {
            if (spec.extras == null) {
                spec.extras = new Bundle();
            }
            Bundle carExtensions = spec.extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleActionsBundle = new Bundle();
            for (int index = 0; index < invisibleActions.size(); index++) {
                String key = Integer.toString(index);
                notifications.ActionSpec invisibleAction = (notifications.ActionSpec) invisibleActions.get(index);
                Bundle actionBundle = new Bundle();
                int invisibleIconResId;
                if (invisibleAction.icon == null && (invisibleIconResId = invisibleAction.iconResId) != 0) {
                    invisibleAction.icon = IconCompat.createWithResource(null, "", invisibleIconResId);
                }
                IconCompat invisibleIcon = invisibleAction.icon;
                // Only the icon's resource id is stored, or 0 when there is no icon.
                actionBundle.putInt("icon", invisibleIcon != null ? invisibleIcon.getResId() : 0);
                actionBundle.putCharSequence("title", invisibleAction.title);
                actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
                Bundle invisibleExtras = invisibleAction.extras;
                Bundle extrasCopy = invisibleExtras != null ? new Bundle(invisibleExtras) : new Bundle();
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", invisibleAction.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", invisibleAction.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleActionsBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleActionsBundle);
            if (spec.extras == null) {
                spec.extras = new Bundle();
            }
            spec.extras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.tertiary).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // spec.extras can still be null here if the spec had no extras and no invisible actions.
        notifications.NotificationApi19.setExtras((Notification.Builder) this.primary, spec.extras);
        notifications.NotificationApi24.setRemoteInputHistory((Notification.Builder) this.primary, null);
        notifications.NotificationApi26.setBadgeIconType((Notification.Builder) this.primary, 0);
        notifications.NotificationApi26.setSettingsText((Notification.Builder) this.primary, null);
        notifications.NotificationApi26.setShortcutId((Notification.Builder) this.primary, null);
        notifications.NotificationApi26.setTimeoutAfter((Notification.Builder) this.primary, 0L);
        notifications.NotificationApi26.setGroupAlertBehavior((Notification.Builder) this.primary, 0);
        // With a non-empty channel id, sound, defaults, lights and vibration are cleared from the
        // builder, because on channel-based Android these settings come from the channel.
        if (!TextUtils.isEmpty(spec.channelId)) {
            ((Notification.Builder) this.primary).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        Iterator personIterator = spec.persons.iterator();
        if (personIterator.hasNext()) {
            PathJoiner.verify(personIterator.next());
            throw null;
        }
        notifications.NotificationApi29.setAllowSystemGeneratedContextualActions((Notification.Builder) this.primary, spec.allowSystemGeneratedContextualActions);
        notifications.NotificationApi29.setBubbleMetadata((Notification.Builder) this.primary, null);
    }

    /**
     * Builds a kind 7 holder from another kind 7 holder. Arrays.copyOf gives new ten-long arrays,
     * so later writes to either holder do not reach the other.
     */
    public ServiceHolder(ServiceHolder serviceHolder) {
        this.kind = 7;
        this.primary = Arrays.copyOf((long[]) serviceHolder.primary, 10);
        this.secondary = Arrays.copyOf((long[]) serviceHolder.secondary, 10);
        this.tertiary = Arrays.copyOf((long[]) serviceHolder.tertiary, 10);
    }

    @Override
    public boolean release(Object instance) {
        if (instance instanceof recycle.Recyclable) {
            ((recycle.Recyclable) instance).stateVerifier().released = true;
        }
        ((com.bumptech.glide.util.pool.FactoryPools.Resetter) this.secondary).reset(instance);
        return ((androidx.core.util.Pools.Pool) this.tertiary).release(instance);
    }

    @Override
    public Object obtain() {
        // Each call builds a new PartBundle from what primary and tertiary return, with secondary
        // wrapped in a new SourceLink.
        return new PartBundle((parts.LeadingPart) ((supply.ValueSource) this.primary).obtain(), new supply.SourceRef(new parts.SourceLink((supply.ValueSource) this.secondary, 3)), (TrailingPart) ((supply.ValueSource) this.tertiary).obtain());
    }

    @Override
    public Object acquire() {
        // When the pool is empty, acquire returns null here and the factory in primary makes a new
        // instance. The creation is logged only when verbose logging (level 2) is enabled for the
        // FactoryPools tag.
        Object instance = ((androidx.core.util.Pools.Pool) this.tertiary).acquire();
        if (instance == null) {
            instance = ((com.bumptech.glide.util.pool.FactoryPools.Factory) this.primary).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + instance.getClass());
            }
        }
        // Clearing the flag marks the instance as live, whether it came from the pool or is new,
        // until release sets the flag again.
        if (instance instanceof recycle.Recyclable) {
            ((recycle.Recyclable) instance).stateVerifier().released = false;
        }
        return instance;
    }

    /**
     * The main thread writes tertiary directly, without a lock. Other threads lock on secondary
     * and either overwrite their own slot in place or publish the map returned by withEntry
     * through the AtomicReference. For example, the first call from thread 12 adds an entry, and a
     * second call from thread 12 replaces that entry's value.
     */
    public void setValue(Object obj) {
        long id = Thread.currentThread().getId();
        if (id == platform.MainThread.id) {
            this.tertiary = obj;
            return;
        }
        synchronized (this.secondary) {
            threading.ThreadValueMap map = (threading.ThreadValueMap) ((AtomicReference) this.primary).get();
            int index = map.indexOf(id);
            if (index >= 0) {
                map.values[index] = obj;
            } else {
                ((AtomicReference) this.primary).set(map.withEntry(obj, id));
            }
        }
    }

    @Override
    public Object get() {
        // Kind 2 returns the calling thread's value: tertiary on the main thread, the map entry on
        // other threads, or null for a thread that never called setValue.
        switch (this.kind) {
            case 2:
                Object obj;
                if (platform.MainThread.id == Thread.currentThread().getId()) {
                    obj = this.tertiary;
                } else {
                    threading.ThreadValueMap map = (threading.ThreadValueMap) ((AtomicReference) this.primary).get();
                    int index = map.indexOf(Thread.currentThread().getId());
                    obj = index >= 0 ? map.values[index] : null;
                }
                return obj;
            // Every other kind builds a new ContextComponent on each call, from the context and
            // the two shared services that the three providers return.
            default:
                Context context = (Context) ((inject.ValueProvider) this.primary).get();
                common.SharedService firstService = (common.SharedService) ((inject.ValueProvider) this.secondary).get();
                common.SharedService secondService = (common.SharedService) ((inject.ValueProvider) this.tertiary).get();
                return new wiring.ContextComponent(context, firstService, secondService);
        }
    }
}
