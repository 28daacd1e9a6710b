package com.callaria.noah.advance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The advanced steps a page's engine takes, in the order they were added: where its web view comes
 * from (IWebViewInterceptor) and which resource requests are answered locally (IResourceInterceptor).
 */
public class NoahStrategy {

    private final List<INoahInterceptor> interceptors;

    private NoahStrategy(List<INoahInterceptor> interceptors) {
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
    }

    public List<INoahInterceptor> getInterceptors() {
        return interceptors;
    }

    public static class Builder {
        private final List<INoahInterceptor> interceptors = new ArrayList<>();

        public Builder add(INoahInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public NoahStrategy build() {
            return new NoahStrategy(interceptors);
        }
    }
}
