package com.tuya.smart.lighting.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.lighting.project.api.IProjectUseCaseFactory;
import com.tuya.smart.lighting.project.api.base.AbsProjectUseCaseApi;
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean;
import com.tuya.smart.lighting.project.api.callback.IProjectDataCallback;
import com.tuya.smart.lighting.project.domain.ProjectUseCaseApiImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.LightingProjectManager;
import unnamed.ProjectManagerImpl;
import unnamed.ServiceManager;

/** The project jobs through the project use-case factory, as the project screens call it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {

    private IProjectUseCaseFactory factory;
    private final List<Object> results = new ArrayList<>();

    private <T> IProjectDataCallback<T> collect() {
        return new IProjectDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                results.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                results.add("error " + errorCode);
            }
        };
    }

    @Before
    public void start() {
        assertNotNull(RuntimeEnvironment.getApplication());
        LightingProjectManager.getInstance().e(); // the singleton outlives an earlier test's Application
        factory = new ProjectManagerImpl().getProjectUseCaseFactory();
        assertNotNull(factory);
    }

    private Object last() {
        ShadowLooper.idleMainLooper();
        return results.get(results.size() - 1);
    }

    @Test
    public void createsListsAndSwitchesProjects() {
        factory.createProject(1, "Warehouse", "330100", "Lee", "13900000000", "2 Dock Road", collect());
        Object created = last();
        assertTrue(String.valueOf(created), created instanceof ProjectBizBean);
        ProjectBizBean project = (ProjectBizBean) created;
        assertEquals("Warehouse", project.getName());

        factory.getProjectList(collect());
        List<?> projects = (List<?>) last();
        assertTrue(projects.size() >= 2);

        long[] selected = {0};
        factory.setProjectSelectedListener(id -> { selected[0] = id; return Unit.INSTANCE; });
        factory.switchProject(project.getId(), project.getName(), () -> Unit.INSTANCE);
        assertEquals(project.getId(), selected[0]);
        assertEquals(project.getId(), LightingProjectManager.getInstance().b());
    }

    @Test
    public void refusesAProjectWithoutName() {
        factory.createProject(1, "", "330100", "Lee", "13900000000", "2 Dock Road", collect());
        assertTrue(String.valueOf(last()).startsWith("error"));
    }

    @Test
    public void refusesAWrongPassword() {
        String[] outcome = {null};
        factory.getPasswordKey("not-the-password", key -> { outcome[0] = "key"; return Unit.INSTANCE; },
                msg -> { outcome[0] = "refused"; return Unit.INSTANCE; });
        ShadowLooper.idleMainLooper();
        assertEquals("refused", outcome[0]);
    }
}
