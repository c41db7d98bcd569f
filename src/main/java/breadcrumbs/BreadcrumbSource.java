package breadcrumbs;

/** Something that hands its breadcrumbs to the handler it is given. */
public interface BreadcrumbSource {
    void setBreadcrumbHandler(BreadcrumbHandler handler);
}
