/*
 * Rebuilds a list of URL entries from Spring MVC's registered handler methods each time the
 * context is refreshed. Only methods carrying UrlMapping, found as a merged annotation, are kept,
 * and each of their URL patterns becomes one UrlMappingData with the method's title and auth set.
 * After the list is filled, the class publishes ScanUrlEvent, so listeners can read urlMappings()
 * from then on; that method hands back the live list itself.
 */
package im.dart.boot.spring.web.config;

import im.dart.boot.spring.web.annotation.UrlMapping;
import im.dart.boot.spring.web.data.UrlMappingData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class ScanUrlMapping {
    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;
    @Autowired
    private ApplicationEventPublisher publisher;
    private final List<UrlMappingData> mappings = new ArrayList<>();

    @EventListener(ContextRefreshedEvent.class)
    public void scan() {
        // A refresh event can arrive more than once, so clearing first keeps entries from
        // doubling.
        mappings.clear();
        requestMappingHandlerMapping.getHandlerMethods().forEach((info, handler) -> {
            UrlMapping mapping = AnnotatedElementUtils.findMergedAnnotation(handler.getMethod(), UrlMapping.class);
            if (mapping == null) return;
            // 方法没有设置auth时取类上的值
            UrlMapping type = AnnotatedElementUtils.findMergedAnnotation(handler.getBeanType(), UrlMapping.class);
            // Example: method auth {} with class auth {X} gives {X}, while method auth {Y}
            // overrides the class. Set.of throws if a value is repeated.
            UrlMapping.AuthType[] auth = mapping.auth().length == 0 && type != null ? type.auth() : mapping.auth();
            for (String uri : info.getPatternValues())
                mappings.add(new UrlMappingData(uri, mapping.title(), Set.of(auth)));
        });
        publisher.publishEvent(new ScanUrlEvent(this));
    }

    public Collection<UrlMappingData> urlMappings() {
        return mappings;
    }
}
