package templates

/** The API template formatter under the name most of its users hold it by; [ApiTemplateFormatter] is it. */
interface ApiTemplateFormatter2 : ApiTemplateFormatterContract
