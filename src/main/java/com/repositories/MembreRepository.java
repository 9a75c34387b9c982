/*
 * Spring Data JPA repository giving CRUD, paging and sorting for Membre entities keyed by Long.
 */
package com.repositories;

import com.entities.Membre;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MembreRepository extends JpaRepository<Membre, Long> {

}
