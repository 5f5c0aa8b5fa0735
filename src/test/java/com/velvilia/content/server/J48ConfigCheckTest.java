package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.plugin.PluginMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.planning.Store;

/** J48: the rules offered for each kind of object, run over ticked Comet projects, entity models and data providers. */
public class J48ConfigCheckTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void rulesExamineTheTickedObjects() throws Exception {
        Store.DataProviderDef empty = new Store.DataProviderDef();
        empty.identifier = "j48EmptyList";
        empty.client = "velvilia";
        empty.entityClass = "String";
        empty.kind = "values";
        Store.DATA_PROVIDERS.add(empty);

        List<String> projects = new ArrayList<>(service.getProjectList4Client("velvilia"));
        projects.addAll(service.getProjectList4Client("outlet"));
        List<ConfigCheckResult> results = service.runConfigCheck("demo-session", projects, Arrays.asList("Product model", "Outlet model"),
                Arrays.asList("textsOfBucket", "j48EmptyList"), rules("configurationCometProjectCheck"), rules("configurationEntityModelCheck"),
                rules("configurationDataProviderCheck"));

        assertEquals(6, results.size());
        assertResult(results.get(0), "VelviliaCatalogue", ConfigCheckResult.Status.OK, "clients/velvilia/cometProjects/VelviliaCatalogue");
        assertResult(results.get(1), "OutletFlyer", ConfigCheckResult.Status.WARNING, "clients/outlet/cometProjects/OutletFlyer");
        assertResult(results.get(2), "Product model", ConfigCheckResult.Status.OK, "entityModels/ProductModel");
        assertResult(results.get(3), "Outlet model", ConfigCheckResult.Status.ERROR, "entityModels/OutletModel");
        assertResult(results.get(4), "textsOfBucket", ConfigCheckResult.Status.OK, "dataProviders/textsOfBucket");
        assertResult(results.get(5), "j48EmptyList", ConfigCheckResult.Status.WARNING, "dataProviders/j48EmptyList/values");
        assertEquals("Data provider check", results.get(5).getRuleName());
    }

    @Test
    public void unknownObjectsAreErrorsAndNoRulesCheckNothing() throws Exception {
        List<ConfigCheckResult> results = service.runConfigCheck("demo-session", Arrays.asList("NoProject"), Arrays.asList("NoModel"),
                Arrays.asList("noProvider"), rules("configurationCometProjectCheck"), rules("configurationEntityModelCheck"),
                new ArrayList<PluginMethod>());
        assertEquals(2, results.size());
        assertResult(results.get(0), "NoProject", ConfigCheckResult.Status.ERROR, "cometProjects/NoProject");
        assertResult(results.get(1), "NoModel", ConfigCheckResult.Status.ERROR, "entityModels/NoModel");
    }

    private List<PluginMethod> rules(String type) throws Exception {
        return service.getPluginMethodsByType("demo-session", type, "en");
    }

    private static void assertResult(ConfigCheckResult result, String identifier, ConfigCheckResult.Status status, String path) {
        assertEquals(identifier, result.getObjectIdentifier());
        assertEquals(identifier, status, result.getStatus());
        assertEquals(path, result.getPath());
    }
}
