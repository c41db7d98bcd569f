package breadcrumbs;

/** Keeps breadcrumbs, the short records of what happened before a crash. */
public interface BreadcrumbHandler {
    void recordBreadcrumb(String breadcrumb);
}
