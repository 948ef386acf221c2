/*
 * Renders a named FreeMarker template with a data map onto a PrintWriter, building one shared
 * Configuration on the first call and reusing it afterwards. Templates are read as UTF-8 from the
 * classpath root. Load and render failures are caught and logged, and the method then returns
 * normally, so callers get no exception.
 */
package eu.quamera.sis.idrights.demoapp.util;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PageUIUtil {
    private static final Logger LOGGER = LogManager.getLogger(PageUIUtil.class);
    private static Configuration freemarkerConfig;

    public static void streamPage(Map<String,Object> data,String templateName, PrintWriter out){
        initializeFreemarker();
        try {
            Template template = freemarkerConfig.getTemplate(templateName);
            template.process(data, out);
        } catch (IOException | TemplateException e){
            LOGGER.error("Got exception while loading page.",e);
            return;
        }
    }


    /**
     * Synchronized so that concurrent first calls build only one Configuration; later calls see
     * the field set and return at once.
     */
    private static synchronized void initializeFreemarker(){
        if (freemarkerConfig != null) {
            return;
        }

        freemarkerConfig = new Configuration(Configuration.VERSION_2_3_30);

        freemarkerConfig.setDefaultEncoding("UTF-8");
        // The "/" base path resolves template names from the classpath root, so "page.ftl" is
        // looked up as "/page.ftl".
        freemarkerConfig.setClassForTemplateLoading(PageUIUtil.class,"/");

        // RETHROW makes template errors throw TemplateException rather than write error text into
        // the page, so the catch in streamPage handles them.
        freemarkerConfig.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
    }
}
