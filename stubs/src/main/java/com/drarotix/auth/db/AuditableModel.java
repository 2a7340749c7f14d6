// Stand-in for the host platform's persistence layer (not the real one): only what this project calls.
package com.drarotix.auth.db;

import com.drarotix.db.Model;

import jakarta.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AuditableModel extends Model {}
