package com.google.android.gms.internal.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class n_2 implements source.SourceEventListener, drm.DrmEventListener, ts.SectionPayloadHandler, com.dexterous.flutterlocalnotifications.h_2, accounts.ServiceCall, gmsapi.RemoteCall, construct.ObjectFactory, plugin.BinaryHandler {
   public static n_2 c;
   /**
    * Role-dependent slot: a color array, Context, Type, Dialog, fragment host, bit reader, source
    * holder, plugin result, message handler or request string, depending on the constructor.
    */
   public Object a_3;
   /**
    * Companion slot to a_3, with a stop array, observer, owner, listener list, reader or channel
    * depending on the constructor.
    */
   public Object b;

   public n_2(int startColor, int endColor) {
      // Two colors map to stops 0.0 and 1.0, one per end.
      this.a_3 = new int[]{startColor, endColor};
      this.b = new float[]{0.0F, 1.0F};
   }

   public n_2(int startColor, int centerColor, int endColor) {
      // Three colors get stops 0.0, 0.5 and 1.0, which puts the center color exactly halfway.
      this.a_3 = new int[]{startColor, centerColor, endColor};
      this.b = new float[]{0.0F, 0.5F, 1.0F};
   }

   /**
    * stops must hold at least as many non-null entries as colors. A shorter list throws
    * IndexOutOfBoundsException, and a null entry throws NullPointerException on unboxing. Extra
    * stops are ignored.
    */
   public n_2(ArrayList colors, ArrayList stops) {
      int size = colors.size();
      this.a_3 = new int[size];
      this.b = new float[size];
      for (int index = 0; index < size; index++) {
         ((int[])this.a_3)[index] = (Integer)colors.get(index);
         ((float[])this.b)[index] = (Float)stops.get(index);
      }
   }

   /**
    * Registers an observer for changes under Gservices.CONTENT_URI, including descendant URIs; K
    * must unregister it, or the context stays referenced.
    */
   public n_2(Context context) {
      this.a_3 = context;
      this.b = new GservicesObserver();
      context.getContentResolver().registerContentObserver(Gservices.CONTENT_URI, true, (ContentObserver)this.b);
   }

   public n_2(Object owner, Object value) {
      // Owner goes into b and value into a_3, the reverse of the argument order. Methods that read
      // these slots depend on this placement.
      this.b = owner;
      this.a_3 = value;
   }

   /**
    * variant is never read; it only selects this overload so the argument order can differ from
    * the two-argument form.
    */
   public n_2(Object value, Object owner, int variant) {
      this.a_3 = value;
      this.b = owner;
   }

   public n_2(dialog.DialogCancelHandler cancelHandler, AlertDialog alertDialog) {
      // H reads the cancel handler from b and the dialog to dismiss from a_3.
      this.b = cancelHandler;
      this.a_3 = alertDialog;
   }

   public n_2(fragment.FragmentHost fragmentManager) {
      this.a_3 = fragmentManager;
      // Copy-on-write, so the lifecycle methods iterate a snapshot even if listeners are added or
      // removed concurrently.
      this.b = new CopyOnWriteArrayList<>();
   }

   public n_2(ts.TsReader reader) {
      this.b = reader;
      // Four-byte scratch buffer that c refills for each program entry, so no buffer is allocated
      // per entry.
      this.a_3 = new util.BitReader(new byte[4], 0);
   }

   public n_2(int variant) {
      if (variant != 8) {
         if (variant != 9) {
            this.a_3 = null;
            this.b = null;
            return;
         }
         this.a_3 = session.SessionService.getInstance();
         protocol.HandlerRegistry registry = new protocol.HandlerRegistry();
         dispatch.RegistryDispatcher dispatcher = new dispatch.RegistryDispatcher(registry);
         this.b = dispatcher;
         session.SessionService service = (session.SessionService)this.a_3;
         int loginCode = protocol.MessageType.Login.getCode();
         session.LoginHandler loginHandler = new session.LoginHandler(service, dispatcher);
         // The login handler must be registered before the dispatcher is used, or login messages
         // find no entry under their code.
         registry.handlers.put(loginCode, loginHandler);
         return;
      }
      this.a_3 = new ReentrantLock();
      this.b = new LinkedHashMap<>();
   }

   // Lets a checked exception pass through a method that does not declare it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // Generic erasure makes this cast a no-op, so the original throwable is rethrown unchanged.
      // The RuntimeException return type lets callers write throw and satisfy the compiler.
      throw (T)thrown;
   }

   @Override
   public final Object b(IBinder binder) throws RemoteException, IOException, errors.ServiceError {
      IAuthManagerService service;
      if (binder == null) {
         service = null;
      } else {
         // A binder in the same process returns its local implementation, and a remote one is
         // wrapped in a proxy.
         IInterface local = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
         service = local instanceof IAuthManagerService ? (IAuthManagerService)local : new AuthManagerServiceProxy(binder);
      }

      String name = (String)this.a_3;
      Bundle options = (Bundle)this.b;
      ipc.BinderProxy proxy = (AuthManagerServiceProxy)service;
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(proxy.descriptor);
      data.writeString(name);
      ParcelUtils.writeNullable(data, options);
      Parcel reply = Parcel.obtain();
      try {
         // Code 2 and the write order (token, name, nullable bundle) must match what the service
         // reads. readException rethrows any exception the service wrote into the reply.
         proxy.remote.transact(2, data, reply, 0);
         reply.readException();
      } catch (RuntimeException e) {
         // reply is recycled here only on the failing path; on success it is still needed to read
         // the bundle and is recycled after that read.
         reply.recycle();
         throw e;
      } finally {
         // data is recycled on every exit from the try, success or failure.
         data.recycle();
      }

      Bundle bundle = ParcelUtils.readNullable(reply, Bundle.CREATOR);
      reply.recycle();
      if (bundle == null) {
         accounts.AuthConstants.logger.warn("Service call returned null.");
         throw new IOException("Service unavailable.");
      }

      String error = bundle.getString("Error");
      if (!bundle.getBoolean("booleanResult")) {
         throw new errors.ServiceError(error, 1);
      }

      return null;
   }

   @Override
   public final void e(boolean granted) {
      ((plugin.Result)this.a_3).success(granted);
   }

   @Override
   public final void o() {
      ((plugin.Result)this.a_3).error("permissionRequestInProgress", "Another permission request is already in progress", null);
   }

   /**
    * Notifies the parent fragment's dispatcher first, with recursive forced to true, then the
    * listeners registered on this host. A fragment without a parent skips the upward step. The
    * other lifecycle methods below follow the same order.
    */
   public final void A(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.A(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void B(fragment.FragmentBase f, Bundle bundle, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         // The bundle is forwarded to the parent unchanged; this method neither copies nor reads
         // it.
         parent.getFragmentHost().lifecycleDispatcher.B(f, bundle, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void C(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.C(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   @Override
   public final void O() {
   }

   public final void D(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.D(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void E(fragment.FragmentBase f, View v, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         // The view passes up to the parent with the same fragment, unchanged.
         parent.getFragmentHost().lifecycleDispatcher.E(f, v, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void F(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.F(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void h(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.h(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void r(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.r(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void s(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.s(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void t(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.t(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void u(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.u(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void v(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.v(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void y(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.y(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   public final void z(fragment.FragmentBase f, boolean recursive) {
      fragment.FragmentBase parent = ((fragment.FragmentHost)this.a_3).parent;
      if (parent != null) {
         parent.getFragmentHost().lifecycleDispatcher.z(f, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.b).iterator();
      if (iterator.hasNext()) {
         support.Listeners.notifyListener(iterator.next());
         throw null;
      }
   }

   @Override
   public final void c(util.ByteReader data) {
      if (data.readUnsignedByte() != 0) {
         return;
      }
      if ((data.readUnsignedByte() & 0x80) == 0) {
         return;
      }
      data.skipBytes(6);
      // Integer division drops a trailing partial entry. For example, 14 bytes left gives 3
      // entries and ignores 2 bytes.
      int count = (data.limit - data.position) / 4;
      for (int index = 0; index < count; index++) {
         util.BitReader bits = (util.BitReader)this.a_3;
         data.readBytes(bits.data, 0, 4);
         bits.setPosition(0);
         int programNumber = bits.readBits(16);
         bits.skipBits(3);
         // Program number 0 registers no reader; its 13 bits are consumed only to keep the reader
         // aligned. Example: bytes 00 01 E1 00 give program 1, skip the bits 111, and give PID
         // 256.
         if (programNumber == 0) {
            bits.skipBits(13);
         } else {
            int pid = bits.readBits(13);
            // A PID that already has a reader is skipped, so duplicate entries neither replace the
            // reader nor raise pmtCount twice.
            if (((ts.TsReader)this.b).readers.get(pid) == null) {
               ts.TsReader reader = (ts.TsReader)this.b;
               reader.readers.put(pid, new ts.SectionReader(new ts.PmtReader(reader, pid)));
               reader.pmtCount++;
            }
         }
      }

      ts.TsReader reader = (ts.TsReader)this.b;
      // In mode 2 the entry at key 0 stays registered. In any other mode it is removed once a
      // section has been handled.
      if (reader.mode != 2) {
         reader.readers.remove(0);
      }
   }

   @Override
   public final Object f() {
      Type type = (Type)this.a_3;
      if (!(type instanceof ParameterizedType)) {
         throw new json.JsonTypeException("Invalid EnumSet type: " + type);
      }
      Type argument = ((ParameterizedType)type).getActualTypeArguments()[0];
      if (!(argument instanceof Class)) {
         throw new json.JsonTypeException("Invalid EnumSet type: " + type);
      }
      return EnumSet.noneOf((Class)argument);
   }

   public static n_2 I(Context context) {
      synchronized (n_2.class) {
         if (c == null) {
            c = permissions.PermissionCompat.checkSelfPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == PackageManager.PERMISSION_GRANTED
                  ? new n_2(context) : new n_2(0);
         }
         return c;
      }
   }

   /**
    * Returns the Gservices value for s, or null when there is no context, the user is still
    * locked, or the read fails.
    */
   public final String J(String s) {
      Context context = (Context)this.a_3;
      if (context != null) {
         boolean locked = false;
         // Gservices can only be read once the user has unlocked the device.
         check: {
            // The check runs only on API 24 and above, and only until the cached unlocked flag
            // becomes true; after that, later calls skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !DirectBootUtils.userUnlocked) {
               boolean unlocked;
               synchronized (DirectBootUtils.class) {
                  if (DirectBootUtils.userUnlocked) {
                     // Another thread set the flag while this one waited for the lock, so locked
                     // stays false and the read goes ahead.
                     break check;
                  }
                  int attempt = 1;
                  while (true) {
                     // At most two attempts. Each NullPointerException from UserManager clears the
                     // cached manager and retries, and a third pass falls through with unlocked
                     // false.
                     if (attempt <= 2) {
                        if (DirectBootUtils.userManager == null) {
                           DirectBootUtils.userManager = compat.SystemServices.getUserManager(context);
                        }
                        UserManager manager = DirectBootUtils.userManager;
                        if (manager == null) {
                           // A missing UserManager is treated as unlocked, so reads are not
                           // blocked forever on devices without one.
                           unlocked = true;
                           break;
                        }
                        try {
                           // A user that is not running also counts as unlocked, and only a
                           // running, locked user blocks the read.
                           if (manager.isUserUnlocked() || !manager.isUserRunning(android.os.Process.myUserHandle())) {
                              unlocked = true;
                           } else {
                              unlocked = false;
                           }
                        } catch (NullPointerException e) {
                           Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                           DirectBootUtils.userManager = null;
                           attempt++;
                           continue;
                        }
                     } else {
                        unlocked = false;
                     }
                     if (unlocked) {
                        // Once unlocked, the cached manager is dropped because the flag set just
                        // below makes later checks unnecessary.
                        DirectBootUtils.userManager = null;
                     }
                     break;
                  }
                  if (unlocked) {
                     DirectBootUtils.userUnlocked = true;
                  }
               }
               if (!unlocked) {
                  locked = true;
               }
            }
         }

         if (!locked) {
            try {
               channel.DeferredCall call = new channel.DeferredCall(this, s, 14);
               Object result;
               try {
                  result = call.invoke();
               } catch (SecurityException e) {
                  long identity = Binder.clearCallingIdentity();
                  try {
                     result = call.invoke();
                  } finally {
                     Binder.restoreCallingIdentity(identity);
                  }
               }
               return (String)result;
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
               Log.e("GservicesLoader", "Unable to read GServices for: " + s, e);
               return null;
            }
         }
      }
      return null;
   }

   public final void H() {
      // Clears the pending entry, then sends message 3 to the manager's handler, then dismisses
      // the dialog if it is still on screen.
      gmsapi.DialogLifecycle lifecycle = (gmsapi.DialogLifecycle)((dialog.DialogCancelHandler)this.b).owner;
      lifecycle.pending.set(null);
      Handler handler = lifecycle.manager.handler;
      handler.sendMessage(handler.obtainMessage(3));
      if (((Dialog)this.a_3).isShowing()) {
         ((Dialog)this.a_3).dismiss();
      }
   }

   public static synchronized void K() {
      n_2 instance = c;
      if (instance != null) {
         Context context = (Context)instance.a_3;
         // The instance built without permission has null slots and registered no observer, so it
         // is not unregistered.
         if (context != null && instance.b != null) {
            context.getContentResolver().unregisterContentObserver((ContentObserver)c.b);
         }
      }
      c = null;
   }

   @Override
   public final void L(int windowIndex, source.PeriodId periodId, int state) {
      // Events for periods that G cannot map are dropped. The others are posted to the handler in
      // b, so listeners run on that handler's thread, not the caller's.
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         events.IndexedEventTask task = new events.IndexedEventTask(this, pair, state, 3);
         handler.post(task);
      }
   }

   @Override
   public final void d(int windowIndex, source.PeriodId periodId) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         // The period task classes are shared across events and differ only by the trailing number
         // (0, 3, 2 and 1 in the methods here).
         player.PeriodTask task = new player.PeriodTask(this, pair, 0);
         handler.post(task);
      }
   }

   @Override
   public final void g(int windowIndex, source.PeriodId periodId) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.PeriodTask task = new player.PeriodTask(this, pair, 3);
         handler.post(task);
      }
   }

   @Override
   public final void N(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         // The load events share one task class, with 0, 1 or 2 as the trailing number.
         player.LoadTask task = new player.LoadTask(this, pair, loadInfo, loadData, 1);
         handler.post(task);
      }
   }

   @Override
   public final void j(int windowIndex, source.PeriodId periodId) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.PeriodTask task = new player.PeriodTask(this, pair, 2);
         handler.post(task);
      }
   }

   @Override
   public final void i(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.LoadTask task = new player.LoadTask(this, pair, loadInfo, loadData, 0);
         handler.post(task);
      }
   }

   @Override
   public final void k(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.LoadTask task = new player.LoadTask(this, pair, loadInfo, loadData, 2);
         handler.post(task);
      }
   }

   @Override
   public final void p(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.DataTask task = new player.DataTask(this, pair, loadData, 1);
         handler.post(task);
      }
   }

   @Override
   public final void m(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData, IOException error, boolean wasCanceled) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         // The error and the canceled flag travel with the task to the handler thread unchanged.
         player.LoadErrorTask task = new player.LoadErrorTask(this, pair, loadInfo, loadData, error, wasCanceled, 0);
         handler.post(task);
      }
   }

   @Override
   public final void n(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.DataTask task = new player.DataTask(this, pair, loadData, 0);
         handler.post(task);
      }
   }

   @Override
   public final void w(int windowIndex, source.PeriodId periodId) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         player.PeriodTask task = new player.PeriodTask(this, pair, 1);
         handler.post(task);
      }
   }

   @Override
   public final void x(int windowIndex, source.PeriodId periodId, Exception error) {
      Pair pair = G(windowIndex, periodId);
      if (pair != null) {
         util.HandlerWrapper handler = ((player.PlaybackSources)this.b).handler;
         fragment.QueuedTask task = new fragment.QueuedTask(this, pair, error, 4);
         handler.post(task);
      }
   }

   @Override
   public final void a(util.TimestampAdjuster timestampAdjuster, extractor.ExtractorOutput output, ts.TrackIdGenerator idGenerator) {
   }

   /**
    * Converts a child's window index and period into the combined source's terms by adding
    * indexOffset. For example, window 2 with offset 5 becomes 7. A null period passes through as
    * null. A period whose sequence number matches none of the holder's periods makes the whole
    * result null.
    */
   public final Pair G(int windowIndex, source.PeriodId periodId) {
      source.PeriodId resolved = null;
      if (periodId != null) {
         player.SourceHolder holder = (player.SourceHolder)this.a_3;
         int index = 0;
         while (true) {
            if (index < holder.periods.size()) {
               if (holder.periods.get(index).sequenceNumber != periodId.sequenceNumber) {
                  index++;
                  continue;
               }
               Object uid = holder.uid;
               // The first match rebuilds the period with a uid that pairs the holder's uid with
               // the period's own, so periods from different children stay distinct.
               resolved = periodId.withUid(Pair.create(uid, periodId.uid));
            } else {
               resolved = null;
            }
            if (resolved == null) {
               return null;
            }
            break;
         }
      }
      return Pair.create(windowIndex + ((player.SourceHolder)this.a_3).indexOffset, resolved);
   }

   @Override
   public final void l(gmsclient.BaseClient client, Object result) {
      try {
         gmsclient.BaseClient smsClient = (sms.SmsClient)client;
         tasks.CompletionSource completion = (tasks.CompletionSource)result;
         sms.SmsService service = (sms.SmsService)smsClient.getService();
         sms.ResultCallback callback = new sms.ResultCallback(completion, 0);
         String request = (String)this.b;
         Parcel data = Parcel.obtain();
         data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
         data.writeString(request);
         data.writeStrongBinder(callback);
         Parcel reply = Parcel.obtain();
         try {
            service.remote.transact(2, data, reply, 0);
            reply.readException();
         } finally {
            // Both parcels are recycled whether or not the transaction throws.
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         // A RemoteException from transact leaves here unchanged rather than being wrapped.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final void q(ByteBuffer message, messages.BinaryReply reply) {
      // The channel's codec decodes the buffer, and the handler in a_3 answers through an adapter
      // around the reply.
      try {
         ((plugin.MessageHandler)this.a_3).onMessage(((channel.MessageChannel)this.b).codec.decode(message), new channel.ReplyAdapter(this, reply));
      } catch (RuntimeException e) {
         // A RuntimeException from decoding or handling is logged under a tag with the channel's
         // name, and the sender is answered with null.
         Log.e("BasicMessageChannel#" + ((channel.MessageChannel)this.b).name, "Failed to handle message", e);
         reply.send(null);
      }
   }
}
