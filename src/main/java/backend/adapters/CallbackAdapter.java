/*
 * Adapts single objects to the callback interfaces used by Firebase, Guava graph, datatransport
 * and Compose code, so one class can stand in for many small lambdas. Each interface method casts
 * the shared target to the type its work needs, and methods with several behaviours branch on
 * type. The App Check path runs in a fixed order: a failed refresh reschedules itself with a
 * growing delay, while a received token is stored, its next refresh is scheduled and listeners are
 * notified. The constructor sets both fields once, and nothing here changes them later.
 */
package backend.adapters;

import callbacks.ResultCallback;

import functions.ArgFunction1;

import futures.FutureCompleter;
import futures.FutureResolver;

import jobs.DeferredJob;

import listeners.ResultListener;

import tasks.ScheduledAction;

import androidx.compose.runtime.State;
import androidx.credentials.playservices.HiddenActivity;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Function;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.appcheck.internal.TokenRefreshManager;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class CallbackAdapter implements FutureResolver, SynchronizationGuard.CriticalSection, Function, SuccessContinuation, OnFailureListener, ComponentFactory, Deferred.DeferredHandler, ResultListener, OnSuccessListener {
    // Selects which callback behaviour this instance provides.
    public final int type;
    /**
     * Object every callback acts on; each method casts it to the type it expects, so a type code
     * paired with the wrong target fails with ClassCastException only when the callback runs.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Reads the State's current value on every call, so a later change to the held function takes
     * effect without rebuilding this adapter.
     */
    @Override
    public void onResult(Object obj) {
        ((ArgFunction1) ((State) this.target).getValue()).invoke(obj);
    }

    @Override
    public Object apply(Object obj) {
        // Type 6 maps the input through the network's i; any other type treats the input as an
        // EndpointPair and fetches the value stored between its two ends in the ValueGraph.
        switch (this.type) {
            case 6:
                return ((Network) this.target).i(obj);
            default:
                EndpointPair endpointPair = (EndpointPair) obj;
                Object first = endpointPair.a;
                Object second = endpointPair.b;
                Object value = ((ValueGraph) this.target).e(first, second);
                // A null value from e throws NullPointerException here rather than being returned
                // to the caller.
                Objects.requireNonNull(value);
                return value;
        }
    }

    /**
     * Hooks the deferred job's completion to the completer through CompletionForwarder; the
     * returned string is only a label, and the real result reaches the completer when the job
     * finishes.
     */
    @Override
    public Object attachCompleter(FutureCompleter completer) {
        DeferredJob deferredJob = (DeferredJob) this.target;
        deferredJob.addCompletionHandler(new CompletionForwarder(completer, deferredJob));
        return "Deferred.asListenableFuture";
    }

    /**
     * Ignores the container and hands back the prebuilt target, so every request for this
     * component gets the same instance.
     */
    @Override
    public Object b(ComponentContainer componentContainer) {
        return this.target;
    }

    /**
     * Runs as a critical section under the synchronization guard. Types 2 and 3 return what their
     * stores produce; type 4 and the default do work and return null.
     */
    @Override
    public Object c() {
        switch (this.type) {
            case 2:
                return ((ClientHealthMetricsStore) this.target).c();
            case 3:
                return ((EventStore) this.target).g();
            case 4:
                ((Uploader) this.target).i.a();
                return null;
            default:
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                // Each transport context from w() is passed to c.a with the value 1, in the order
                // w() yields them; an empty result makes no calls.
                for (TransportContext transportContext : (Iterable<TransportContext>) workInitializer.b.w()) {
                    workInitializer.c.a(transportContext, 1);
                }
                return null;
        }
    }

    /**
     * Holds the target's monitor while b is replaced and the listener d is registered, so both
     * steps happen together for any code locking the same object; a null provider leaves b null
     * and registers nothing.
     */
    private void bindTokenProvider(Provider provider) {
        FirebaseAppCheckTokenProvider firebaseAppCheckTokenProvider = (FirebaseAppCheckTokenProvider) this.target;
        synchronized (firebaseAppCheckTokenProvider) {
            InteropAppCheckTokenProvider interopAppCheckTokenProvider = (InteropAppCheckTokenProvider) provider.get();
            firebaseAppCheckTokenProvider.b = interopAppCheckTokenProvider;
            if (interopAppCheckTokenProvider != null) {
                interopAppCheckTokenProvider.b(firebaseAppCheckTokenProvider.d);
            }
        }
    }

    @Override
    public void d(Provider provider) {
        // Type 11 binds an App Check token provider; any other type binds an auth provider,
        // storing it in b and calling c() before registering the listener a on it.
        switch (this.type) {
            case 11:
                bindTokenProvider(provider);
                return;
            default:
                FirebaseAuthCredentialsProvider firebaseAuthCredentialsProvider = (FirebaseAuthCredentialsProvider) this.target;
                synchronized (firebaseAuthCredentialsProvider) {
                    firebaseAuthCredentialsProvider.b = (InternalAuthProvider) provider.get();
                    firebaseAuthCredentialsProvider.c();
                    firebaseAuthCredentialsProvider.b.b(firebaseAuthCredentialsProvider.a);
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        DefaultTokenRefresher defaultTokenRefresher = (DefaultTokenRefresher) this.target;
        // Worked trace: starting from -1 the delays run 30, 60, 120, 240, 480 and 960 seconds; the
        // seventh failure computes 1920 and is capped back to 960.
        defaultTokenRefresher.a();
        // Retry delay starts at 30 seconds and doubles per failure, capped at 960 seconds.
        defaultTokenRefresher.e = defaultTokenRefresher.e == -1 ? 30L : defaultTokenRefresher.e * 2;
        if (defaultTokenRefresher.e > 960) {
            defaultTokenRefresher.e = 960L;
        }
        // The new scheduled future is kept in d, replacing the one from the previous attempt.
        defaultTokenRefresher.d = defaultTokenRefresher.c.schedule(new ScheduledAction(defaultTokenRefresher, 11), defaultTokenRefresher.e, TimeUnit.SECONDS);
    }

    @Override
    public void onSuccess(Object obj) {
        Object callback = this.target;
        // All four branches do the same thing: forward the success value unchanged to the
        // ResultCallback target.
        switch (this.type) {
            case 14: {
                int code = HiddenActivity.c;
                ((ResultCallback) callback).invoke(obj);
                return;
            }
            case 15: {
                int code = HiddenActivity.c;
                ((ResultCallback) callback).invoke(obj);
                return;
            }
            case 16: {
                int code = HiddenActivity.c;
                ((ResultCallback) callback).invoke(obj);
                return;
            }
            default: {
                int code = HiddenActivity.c;
                ((ResultCallback) callback).invoke(obj);
                return;
            }
        }
    }

    @Override
    public Task then(Object obj) {
        // Handles a newly fetched token: posts a b_2 task to the executor i, stores the token in
        // m, reschedules the refresh, notifies both listener lists, then returns an already
        // completed Task holding the same token.
        DefaultFirebaseAppCheck defaultFirebaseAppCheck = (DefaultFirebaseAppCheck) this.target;
        AppCheckToken appCheckToken = (AppCheckToken) obj;
        defaultFirebaseAppCheck.i.execute(new com.google.firebase.appcheck.internal.b_2(defaultFirebaseAppCheck, appCheckToken, 1));
        defaultFirebaseAppCheck.m = appCheckToken;
        TokenRefreshManager refreshManager = defaultFirebaseAppCheck.f;
        DefaultAppCheckToken defaultToken;
        if (appCheckToken instanceof DefaultAppCheckToken) {
            defaultToken = (DefaultAppCheckToken) appCheckToken;
        } else {
            // Tokens of other classes are rebuilt from their b() value so the timing fields b and
            // c can be read.
            defaultToken = DefaultAppCheckToken.c(appCheckToken.b());
        }
        // Next refresh: halfway through the token's lifetime plus five minutes, but at least one minute before expiry.
        refreshManager.e = defaultToken.b + (long) (defaultToken.c * 0.5) + 300000L;
        // Example: with c = 3600000 ms the refresh falls at b + 1800000 + 300000 = b + 2100000 ms;
        // only if that passes a() is it pulled back to 60000 ms before a().
        if (refreshManager.e > defaultToken.a()) {
            refreshManager.e = defaultToken.a() - 60000L;
        }
        // The refresher is armed only when the manager's a() is true, with a delay in milliseconds
        // from now until e; an e already past gives a negative delay.
        if (refreshManager.a()) {
            DefaultTokenRefresher refresher = refreshManager.a;
            long refreshTime = refreshManager.e;
            refresher.b(refreshTime - System.currentTimeMillis());
        }
        // Listeners in d get a() with no argument, while those in c receive the token wrapped as a
        // DefaultAppCheckTokenResult.
        for (FirebaseAppCheck.AppCheckListener listener : (ArrayList<FirebaseAppCheck.AppCheckListener>) defaultFirebaseAppCheck.d) {
            listener.a();
        }
        DefaultAppCheckTokenResult tokenResult = DefaultAppCheckTokenResult.c(appCheckToken);
        for (AppCheckTokenListener listener : (ArrayList<AppCheckTokenListener>) defaultFirebaseAppCheck.c) {
            listener.a(tokenResult);
        }
        return Tasks.forResult(appCheckToken);
    }
}
