/*
 * Checks runConfigCheck by working out each expected verdict again: every project rule and every
 * entity-model rule is called directly through ReflectionAPIUtils and its fields are compared with
 * the service's result. Results are expected in a fixed order: all projects for the first project
 * rule, then all projects for the next, followed by the models for each model rule. The last rule
 * list is empty, so the objects passed for it add no results.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Each ticked rule runs on each ticked object of its kind; its verdict comes back with the object, kind and rule; a kind without ticked rules is not checked. */
public class ConfigCheckTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void eachTickedRuleRunsOnEachTickedObject() throws Exception {
        List<String> projects = new ArrayList<>(service.getProjectList4Client("velvilia"));
        // A project and a model that do not exist are added, so the rules are also run on unknown
        // objects.
        projects.add("NoProject");
        List<String> models = Arrays.asList("Product model", "NoModel");
        List<PluginMethod> projectRules = rules("configurationCometProjectCheck");
        List<PluginMethod> modelRules = rules("configurationEntityModelCheck");
        List<ConfigCheckResult> results = service.runConfigCheck("demo-session", projects, models, Arrays.asList("textsOfBucket"),
                projectRules, modelRules, new ArrayList<PluginMethod>());

        // Example: two project rules over three projects and one model rule over two models give
        // 2*3 + 1*2 = 8 results.
        assertEquals(projectRules.size() * projects.size() + modelRules.size() * models.size(), results.size());
        // i walks the flat result list in the order the service produces it, rule by rule and
        // object by object within each rule.
        int i = 0;
        for (PluginMethod rule : projectRules) {
            for (String project : projects) {
                assertCarried(results.get(i++), "Comet project", rule, project);
            }
        }
        for (PluginMethod rule : modelRules) {
            for (String model : models) {
                assertCarried(results.get(i++), "Entity model", rule, model);
            }
        }
    }

    private List<PluginMethod> rules(String type) throws Exception {
        return service.getPluginMethodsByType("demo-session", type, "en");
    }

    /** The result is the verdict the rule gives for the object, with the object, its kind and the rule's label. */
    private static void assertCarried(ConfigCheckResult result, String objectType, PluginMethod rule, String object) {
        // The verdict is worked out again by calling the plug-in method with the object as its
        // only argument, so no rule outcome is hard-coded here.
        CheckResult verdict = (CheckResult) ReflectionAPIUtils.callPluginMethod(rule.getPluginMappedName(), rule.getMethodName(), new Object[] { object });
        assertEquals(object, result.getObjectIdentifier());
        assertEquals(objectType, result.getObjectType());
        assertEquals(rule.getLabel(), result.getRuleName());
        // The object is the assertion message, so a failure names the object whose status
        // differed.
        assertEquals(object, verdict.getStatus().name(), result.getStatus().name());
        assertEquals(verdict.getPath(), result.getPath());
        assertEquals(verdict.getStatusDescription(), result.getDescription());
    }
}
