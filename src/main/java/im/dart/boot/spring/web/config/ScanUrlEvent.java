/*
 * Spring application event whose source is the scanned URL mappings, which getMapping casts back.
 * SystemApiService listens for it.
 */
package im.dart.boot.spring.web.config;

import org.springframework.context.ApplicationEvent;

public class ScanUrlEvent extends ApplicationEvent {

    public ScanUrlEvent(ScanUrlMapping mapping) {
        super(mapping);
    }

    public ScanUrlMapping getMapping() {
        return (ScanUrlMapping) getSource();
    }
}
