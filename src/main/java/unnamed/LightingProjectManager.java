/*
 * Holds one process-wide bridge from the family service to the project-level IProjectManager API.
 * The constructor passes familyChangeObserver to familyService.a, so family callbacks are
 * forwarded to every registered OnProjectChangeObserver. a(getter) queues the getter, passes
 * currentFamilyGetter to the family service and posts a 4-second fallback on the main looper. When
 * family info arrives, all pending fallbacks are cancelled, the project detail is fetched, and
 * every queued getter receives the id and name before the queue is cleared. e() passes the
 * observer to familyService.b and drops the instance, so the next getInstance builds a fresh one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.lighting.project.manager.api.IProjectManager;
import com.tuya.smart.lighting.project.manager.api.OnCurrentProjectGetter;
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LightingProjectManager implements IProjectManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile LightingProjectManager instance = null;

    /**
     * Bound to the main looper; holds only the fallback runnables posted by a(getter).
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Forwards each family callback unchanged to every project observer. The CopyOnWriteArrayList
     * lets observers register or unregister while a notification loop is running.
     */
    private final OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void a() {
            for (OnProjectChangeObserver projectObserver : projectObservers) {
                projectObserver.onProjectChanged();
            }
        }

        @Override
        public void a(long familyId, String familyName, boolean isByCurrentUser) {
            for (OnProjectChangeObserver projectObserver : projectObservers) {
                projectObserver.onProjectUpdated(familyId, familyName, isByCurrentUser);
            }
        }

        @Override
        public void a(String account) {
            for (OnProjectChangeObserver projectObserver : projectObservers) {
                projectObserver.onHomeNameChanged(account);
            }
        }

        @Override
        public void a(long currentFamilyId, String currentFamilyName) {
            for (OnProjectChangeObserver projectObserver : projectObservers) {
                projectObserver.onProjectSwitched(currentFamilyId, currentFamilyName);
            }
        }
    };

    private final OnCurrentFamilyGetter currentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(final long familyId, final String familyName) {
            // Cancels every pending fallback, not only the latest one. If a(g1) and a(g2) are
            // called and family info arrives after 1 s, neither a() fallback runs, and both
            // getters are answered once the detail request returns.
            mainHandler.removeCallbacksAndMessages(null);
            TuyaLightingKitSDK.getInstance().newProjectInstance(familyId)
                    .getProjectDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    // Success and error are handled the same way: the HomeBean is not read, and
                    // every queued getter gets the family id and name.
                    for (OnCurrentProjectGetter currentProjectGetter : currentProjectGetters) {
                        currentProjectGetter.a(familyId, familyName);
                    }
                    currentProjectGetters.clear();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    for (OnCurrentProjectGetter currentProjectGetter : currentProjectGetters) {
                        currentProjectGetter.a(familyId, familyName);
                    }
                    currentProjectGetters.clear();
                }
            });
            // Runs right after the detail request is started, before its callback has fired.
            familyService.b(currentFamilyGetter);
        }
    };

    private final AbsFamilyService familyService;
    /**
     * Getters waiting for the next project detail response; filled by a(getter) and emptied after
     * each response.
     */
    private final List<OnCurrentProjectGetter> currentProjectGetters;
    private final List<OnProjectChangeObserver> projectObservers;
    private ITuyaHomePlugin homePlugin;

    /**
     * The family service must be resolved before the observer is registered on it, which is why
     * the lists are created before familyService.a runs.
     */
    private LightingProjectManager() {
        familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        currentProjectGetters = new CopyOnWriteArrayList<>();
        projectObservers = new CopyOnWriteArrayList<>();
        familyService.a(familyChangeObserver);
        homePlugin = PluginManager.service(ITuyaHomePlugin.class);

    }

    /**
     * Double-checked locking: the second null check stops two threads that both saw null from
     * building two managers.
     */
    public static LightingProjectManager getInstance() {
        if (instance == null) {
            synchronized (LightingProjectManager.class) {
                if (instance == null) {
                    instance = new LightingProjectManager();
                }
            }
        }

        return instance;
    }

    /**
     * Adding the same observer twice is a no-op, so it is notified once per event.
     */
    @Override
    public void a(OnProjectChangeObserver observer) {
        if (!projectObservers.contains(observer)) {
            projectObservers.add(observer);
        }
    }

    @Override
    public void b(OnProjectChangeObserver observer) {
        projectObservers.remove(observer);
    }

    /**
     * The getter is not removed when the fallback fires. If family info comes after 4000 ms, the
     * getter receives a() and later a(id, name); if it comes earlier, the fallback is cancelled.
     */
    @Override
    public void a(final OnCurrentProjectGetter getter) {
        currentProjectGetters.add(getter);
        familyService.a(currentFamilyGetter);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // fallback when the current family is not delivered in time
                getter.a();
            }
        }, 4000);
    }

    @Override
    public long b() {
        return familyService.a();
    }

    /** The current project's id, as b(). */
    public long getHomeId() {
        return b();
    }

    public String c() {
        return familyService.b();
    }

    /**
     * False when the family service is null or its id is 0. Otherwise the home plugin is asked for
     * that home bean twice, and the result is true only if the bean exists and isAdmin().
     */
    @Override
    public boolean d() {
        long familyId = familyService != null ? familyService.a() : 0;
        return !(familyId == 0) && homePlugin.getDataInstance().getHomeBean(familyId) != null && homePlugin.getDataInstance().getHomeBean(familyId).isAdmin();
    }

    /**
     * Clearing instance makes the next getInstance construct a new manager, which registers a new
     * observer and starts with empty queues.
     */
    @Override
    public void e() {
        if (familyService != null) {
            familyService.b(familyChangeObserver);
        }
        instance = null;

    }

    /** The current project's id (b()), under the names the group screens ask for it. */
    public long getCurrentProjectId() {
        return b();
    }

    public long getFamilyId() {
        return b();
    }

    public long getProjectId() {
        return b();
    }
}
