/*
 * Tracks the contractor agreement checklist item, which is made of three contract documents. Their
 * statuses are read once in the constructor and kept in docStatuses. The icon is chosen from the
 * combined list, and both predicates walk that same list, so the step counts as complete or
 * submitted only when all three documents qualify.
 */
package com.misazo.drivefare.screens.registration.checklist;

import android.support.v4.app.Fragment;

import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.fragments.ContractorAgreementFragment;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;

import java.util.ArrayList;
import java.util.List;

public class ContractorAgreementStep extends RegistrationStep {

    private int firstDocStatus;
    private int secondDocStatus;
    private int thirdDocStatus;
    private List<Integer> docStatuses;

    public ContractorAgreementStep(DriverRegistration registration) {
        super(registration);
        firstDocStatus = registration.getDriverDocumentStatus(DocumentType.CONTRACT_ARBITRATION);
        secondDocStatus = registration.getDriverDocumentStatus(DocumentType.CONTRACT_BODY);
        thirdDocStatus = registration.getDriverDocumentStatus(DocumentType.CONTRACT_FIN);
        docStatuses = new ArrayList<>();
        docStatuses.add(firstDocStatus);
        docStatuses.add(secondDocStatus);
        docStatuses.add(thirdDocStatus);
        // Because the combined list is used, one denied document shows the denied icon even if the
        // other two are approved.
        applyStatuses(docStatuses);
    }


    @Override
    public int getTitleRes() {
        return R.string.contractor_agreement;
    }

    @Override
    public Fragment createFragment() {
        return ContractorAgreementFragment.newInstance();
    }

    @Override
    public boolean needsAction() {
        // Any status other than approved still counts as needing action, pending included.
        return !isComplete();
    }

    @Override
    public boolean isComplete() {
        for (Integer docStatus : docStatuses) {
           if (docStatus != ApprovedStates.APPROVED) {
               return false;
           }
        }
        return true;
    }

    @Override
    public boolean isSubmitted() {
        for (Integer docStatus : docStatuses) {
            // Pending counts as submitted here, so statuses approved, pending, approved return
            // true while isComplete returns false for the same list.
            if (docStatus != ApprovedStates.APPROVED &&
                    docStatus != ApprovedStates.PENDING) {
                return false;
            }
        }
        return true;
    }
}
