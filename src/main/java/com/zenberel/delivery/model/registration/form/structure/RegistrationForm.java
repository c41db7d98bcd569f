package com.zenberel.delivery.model.registration.form.structure;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.registration.fields.FormBlock;
import app.registration.fields.FormPage;
import kotlin.Pair;
import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * The registration form: its pages (linked in order), the page shown now, the phone (header) and
 * code (footer) that the registration is sent with, and how that code was confirmed.
 */
public final class RegistrationForm {
    /** V1 is the one-screen-per-page form; V2 is the step wizard. */
    public enum Version {
        V1, V2
    }

    private final List<FormPage> blocks;
    private FormPage currentBlock;
    @Nullable private String header;
    @Nullable private String footer;
    @Nullable private VerificationSpec verification;

    /** titles: each page's title resource (FormPage.size, the V2 steps' title), or null to number pages by the form's size. */
    private RegistrationForm(List<List<FormBlock>> pages, @Nullable List<Integer> titles) {
        List<FormPage> list = new ArrayList<>(pages.size());
        for (List<FormBlock> page : pages) {
            FormPage formPage = new FormPage(list.size(), titles != null ? titles.get(list.size()) : pages.size(), page);
            if (!list.isEmpty()) {
                FormPage previous = list.get(list.size() - 1);
                previous.setNext(formPage);
                formPage.setPrevious(previous);
            }
            list.add(formPage);
        }
        blocks = Collections.unmodifiableList(list);
        currentBlock = list.get(0);
    }

    /** Each list is one page, in the order given. */
    @SafeVarargs
    public static RegistrationForm create(List<? extends FormBlock>... pages) {
        List<List<FormBlock>> list = new ArrayList<>();
        for (List<? extends FormBlock> page : pages) {
            list.add(new ArrayList<FormBlock>(page));
        }
        return new RegistrationForm(list, null);
    }

    /** Each spec is a step's title resource (its page's size, which the V2 steps show as their title) and its blocks. */
    @SafeVarargs
    public static RegistrationForm createFromSpecs(Pair<Integer, ? extends List<? extends FormBlock>>... specs) {
        List<List<FormBlock>> list = new ArrayList<>();
        List<Integer> titles = new ArrayList<>();
        for (Pair<Integer, ? extends List<? extends FormBlock>> spec : specs) {
            list.add(new ArrayList<FormBlock>(spec.getSecond()));
            titles.add(spec.getFirst());
        }
        return new RegistrationForm(list, titles);
    }

    public List<FormPage> getBlocks() {
        return blocks;
    }

    public List<FormPage> getPages() {
        return blocks;
    }

    public FormPage getCurrentBlock() {
        return currentBlock;
    }

    public void setCurrentBlock(FormPage currentBlock) {
        this.currentBlock = currentBlock;
    }

    @Nullable
    public String getHeader() {
        return header;
    }

    public void setHeader(@Nullable String header) {
        this.header = header;
    }

    @Nullable
    public String getFooter() {
        return footer;
    }

    public void setFooter(@Nullable String footer) {
        this.footer = footer;
    }

    @Nullable
    public VerificationSpec getVerification() {
        return verification;
    }

    public void setVerification(@Nullable VerificationSpec verification) {
        this.verification = verification;
    }

    /** The first field of exactly that class, on any page; null when the form has none. */
    @Nullable
    public <T extends RegistrationField> T findField(Class<T> fieldClass) {
        for (FormPage page : blocks) {
            T field = page.findField(fieldClass);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /** Shows or hides every block assigned to the group. */
    public void setGroupEnabled(String group, boolean enabled) {
        for (FormPage page : blocks) {
            for (FormBlock block : page.getBlocks()) {
                if (group.equals(block.getGroup())) {
                    block.setVisible(enabled);
                }
            }
        }
    }
}
